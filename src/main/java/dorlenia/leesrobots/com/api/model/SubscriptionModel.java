/*
 * Holds one subscription record bound from JSON by fastjson, where each @JSONField name gives the
 * snake-case key read, such as dy_id or u_id, plus a list of ProductsModel entries. Values pass
 * through plain accessors unchanged.
 */
package dorlenia.leesrobots.com.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SubscriptionModel {

    @JSONField(name = "dy_id")
    private String dyId;
    @JSONField(name = "dy_word")
    private String dyWord;
    @JSONField(name = "created")
    private String created;
    @JSONField(name = "u_id")
    private String uId;

    /**
     * Null when the products key is absent; the getter hands back the stored list itself.
     */
    @JSONField(name = "products")
    private List<ProductsModel> products;

    public String getDyId() {
        return dyId;
    }

    public void setDyId(String dyId) {
        this.dyId = dyId;
    }

    public String getDyWord() {
        return dyWord;
    }

    public void setDyWord(String dyWord) {
        this.dyWord = dyWord;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public List<ProductsModel> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsModel> products) {
        this.products = products;
    }
}
