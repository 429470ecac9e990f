/*
 * Carries an int result and a list of DataBean entries, each describing one item with a t_code,
 * picture, shop type, shop title, title, amount and rebate. The list is stored by reference and
 * returned as is, so changes a caller makes to it after setData show up through getData.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class ChoosevouchersModel implements Serializable {
    private int result;
    /**
     * Null until set; an empty list and a null list are kept apart, as nothing here replaces one
     * with the other.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String t_code;
        private String pic;
        private String shop_type;
        private String shop_title;
        private String title;
        /**
         * Amount and rebate are Strings, so any arithmetic on them needs parsing by the caller.
         */
        private String amount;
        private String rebate;

        public String getT_code() {
            return t_code;
        }

        public void setT_code(String t_code) {
            this.t_code = t_code;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShop_type() {
            return shop_type;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }

        public String getShop_title() {
            return shop_title;
        }

        public void setShop_title(String shop_title) {
            this.shop_title = shop_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public void setRebate(String rebate) {
            this.rebate = rebate;
        }
    }
}
