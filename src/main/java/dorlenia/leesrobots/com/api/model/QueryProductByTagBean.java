/*
 * Holds an int result and a ProductsBean whose infos list holds ProductsModel items. It has the
 * same two-level shape as GetGoodsData with a different element type.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class QueryProductByTagBean implements Serializable {
    private int result;
    private ProductsBean products;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ProductsBean getProducts() {
        return products;
    }

    public void setProducts(ProductsBean products) {
        this.products = products;
    }

    public static class ProductsBean implements Serializable {
        /**
         * Null until setInfos runs; the list is returned as stored, not copied.
         */
        private List<ProductsModel> infos;

        public List<ProductsModel> getInfos() {
            return infos;
        }

        public void setInfos(List<ProductsModel> infos) {
            this.infos = infos;
        }
    }
}
