/*
 * Describes a group of ListBean items together with one shop and one price String. Unlike most
 * models here it has no int result field, and the price belongs to the group rather than to each
 * item.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class OrderMessageModel implements Serializable {
    /**
     * The list is kept by reference and is null until setList runs.
     */
    private List<ListBean> list;
    private String shop;
    /**
     * One price covers the whole group; nothing here relates it to the listed items.
     */
    private String price;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Each item has an itemid, title, pic and size, all Strings with no checks.
     */
    public static class ListBean implements Serializable {
        private String itemid;
        private String title;
        private String pic;
        private String size;

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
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

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
