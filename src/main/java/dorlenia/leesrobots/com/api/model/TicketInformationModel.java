/*
 * A nested reply whose top-level result key is an object rather than an int. That object holds
 * retStatus, amount and an ItemBean with a title and a discount price. TicketInformationResPonse
 * binds the whole tree.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class TicketInformationModel implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * The int status inside result; it reads 0 if absent.
         */
        private int retStatus;
        /**
         * amount and the item's discountPrice are Strings, so a caller parses them before
         * comparing values.
         */
        private String amount;
        private ItemBean item;

        public int getRetStatus() {
            return retStatus;
        }

        public void setRetStatus(int retStatus) {
            this.retStatus = retStatus;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        /**
         * Static and Serializable like its parents, so the binder can build the nested tree and it
         * can be serialized as one.
         */
        public static class ItemBean implements Serializable {
            private String title;
            private String discountPrice;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }
        }
    }
}
