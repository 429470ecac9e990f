/*
 * A serializable record of one saved trade, with every value held as text.
 */
package dorlenia.leesrobots.com.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing fields changes the computed one and older
 * serialized copies no longer read.
 */
public class SaveTradeModel implements Serializable {
    /**
     * numIid, rebate and shopType have getters only; nothing in this class assigns them, so they
     * stay null unless filled by deserialization.
     */
    private String numIid;
    private String title;
    private String pic;
    private String shopTitle;
    private String num;
    private String amount;
    private String rebate;
    private String shopType;

    public String getNumIid() {
        return numIid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRebate() {
        return rebate;
    }

    public String getShopType() {
        return shopType;
    }
}
