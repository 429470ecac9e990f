/*
 * Wraps a single BaenBean holding an int result and a list of QuerycatBaen.DataBean.ClassDataBean
 * entries. This reply borrows its element type from another model, so any change to that nested
 * class also changes what binds here.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class QueryproductinfoBaen2 implements Serializable {
    private BaenBean baen;

    public BaenBean getBaen() {
        return baen;
    }

    public void setBaen(BaenBean baen) {
        this.baen = baen;
    }

    /**
     * Static, so a deserializer can create it without an enclosing instance, and Serializable, so
     * the wrapper can be serialized together with it.
     */
    public static class BaenBean implements Serializable {
        private int result;
        private List<QuerycatBaen.DataBean.ClassDataBean> models;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public List<QuerycatBaen.DataBean.ClassDataBean> getModels() {
            return models;
        }

        public void setModels(List<QuerycatBaen.DataBean.ClassDataBean> models) {
            this.models = models;
        }
    }
}
