/*
 * Holds one item's strings (title, ids, shop data, amounts, status, rebate, bonus, buyer and trade
 * link) plus two int fields, unknown_fan and is_ticket, with plain accessors and no checks.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class AllrebateModel implements Serializable {
    private String title;
    private String numIid;
    /**
     * The accessors are gettCode and settCode, following the field name tCode letter for letter,
     * so a rename must change all three.
     */
    private String tCode;
    private String shop_type;
    private String pic;
    private String shopTitle;
    /**
     * amount, rebate and bonus are text; any sum or comparison needs parsing first, and parsing
     * fails on null.
     */
    private String amount;
    /**
     * status is a plain String; this class gives it no fixed set of values and does not check it.
     */
    private String status;
    private String rebate;
    private String bonus;
    /**
     * 0 when never set, the same as an explicit 0; the same holds for is_ticket.
     */
    private int unknown_fan;
    private int is_ticket;
    private String buyer;
    /**
     * Returned as stored; nothing here checks that it is a valid address.
     */
    private String tradeUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNumIid() {
        return numIid;
    }

    public void setNumIid(String numIid) {
        this.numIid = numIid;
    }

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public int getUnknown_fan() {
        return unknown_fan;
    }

    public void setUnknown_fan(int unknown_fan) {
        this.unknown_fan = unknown_fan;
    }

    public int getIs_ticket() {
        return is_ticket;
    }

    public void setIs_ticket(int is_ticket) {
        this.is_ticket = is_ticket;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getTradeUrl() {
        return tradeUrl;
    }

    public void setTradeUrl(String tradeUrl) {
        this.tradeUrl = tradeUrl;
    }
}
