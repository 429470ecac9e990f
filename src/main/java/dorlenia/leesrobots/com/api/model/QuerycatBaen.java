/*
 * Models a tree of plain mutable value objects: the top object carries an int result and a
 * DataBean, whose four lists hold ParentClassBean, ChannelListBean, ActivityListBean and
 * ClassDataBean entries, and each ClassDataBean in turn holds one activity and a list of
 * ProductBean entries. Apart from ClassDataBean.toString, every method is a plain getter or setter
 * with no validation, copying or conversion. Every field starts at its Java default (0, 0.0 or
 * null) until its setter runs, so a reader walking the tree must null-check each level before
 * descending. The same field names recur across classes with different types, so moving values
 * between classes needs explicit conversion.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree; it has only the implicit no-argument constructor, so a fresh instance has
 * result 0 and data null. Because no serialVersionUID is declared here or in any nested class,
 * Java serialization derives one from each class's shape, and adding, removing or retyping a field
 * makes older serialized bytes fail to deserialize.
 */
public class QuerycatBaen implements Serializable {

    /**
     * An unset result and an explicit 0 look the same, because an int field defaults to 0 and
     * nothing records whether setResult was called.
     */
    private int result;
    /**
     * Stays null until setData runs, so a chain such as getData().getClass_data() throws
     * NullPointerException on an instance whose data was never set.
     */
    private DataBean data;

    public int getResult() {
        return result;
    }

    /**
     * Any int is accepted, including negative values; no range is enforced.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes made through that
     * reference show up through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so an instance holds no hidden reference to a QuerycatBaen and can be
     * created, passed or serialized on its own. Its four lists are independent: nothing here
     * checks that entries in one list relate to entries in another, for example that a
     * ParentClassBean's channelsId matches some ChannelListBean's channelsId.
     */
    public static class DataBean implements Serializable {
        /**
         * Each of the four lists is null until set, and a null list and an empty list are distinct
         * states that callers may need to handle separately before iterating.
         */
        private List<ParentClassBean> parent_class;
        private List<ChannelListBean> channel_list;
        private List<ActivityListBean> activity_list;
        private List<ClassDataBean> class_data;

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * DataBean's contents.
         */
        public List<ParentClassBean> getParent_class() {
            return parent_class;
        }

        /**
         * By JavaBean naming, this getter and setter pair forms a property called parent_class,
         * with the underscore kept; null is accepted and simply stored.
         */
        public void setParent_class(List<ParentClassBean> parent_class) {
            this.parent_class = parent_class;
        }

        /**
         * Returns the stored list, not a copy; null until setChannel_list runs.
         */
        public List<ChannelListBean> getChannel_list() {
            return channel_list;
        }

        /**
         * Accepts any list, including null or an empty list, and keeps the reference.
         */
        public void setChannel_list(List<ChannelListBean> channel_list) {
            this.channel_list = channel_list;
        }

        /**
         * Returns the live list of ActivityListBean entries, which share the field layout of
         * ParentClassBean.ActivityBean but are a separate type.
         */
        public List<ActivityListBean> getActivity_list() {
            return activity_list;
        }

        /**
         * Stores the reference as given; duplicates inside the list are neither detected nor
         * removed.
         */
        public void setActivity_list(List<ActivityListBean> activity_list) {
            this.activity_list = activity_list;
        }

        /**
         * A separate method from Object.getClass(); JavaBean introspection therefore reports both
         * a class property and a class_data property for this bean.
         */
        public List<ClassDataBean> getClass_data() {
            return class_data;
        }

        /**
         * Stores the given list reference directly, so the caller and this bean share one list
         * afterwards.
         */
        public void setClass_data(List<ClassDataBean> class_data) {
            this.class_data = class_data;
        }

        /**
         * One item entry of the class_data list; most fields are Strings, but productSource,
         * score, couponRemainCount, couponTotalCount, volume, categoryLev1, couponPrice,
         * channelName, category and postfree are ints and incomeRatio is a double. ProductBean
         * repeats most of these names with String types, so the two classes cannot be assigned to
         * each other.
         */
        public static class ClassDataBean implements Serializable {

            /**
             * Defaults to 0 when unset; ProductBean also types productSource as int, so this value
             * copies across without conversion.
             */
            private int productSource;
            private String pid;
            private String title;
            /**
             * Kept as a String while couponPrice is an int, so arithmetic that combines them must
             * first parse the String, and Integer.parseInt or Double.parseDouble throw
             * NumberFormatException on non-numeric text.
             */
            private String zkFinalPrice;
            private String nick;
            /**
             * int here and in ProductBean, so score copies directly between the two classes.
             */
            private int score;
            private String sellerId;
            private String couponPassword;
            private String couponStartTime;
            private String commission;
            private String id;
            private String itemDescription;
            /**
             * int here but String in ProductBean; copying 5 into a ProductBean goes through
             * String.valueOf(5), giving "5", and copying back needs Integer.parseInt.
             */
            private int couponRemainCount;
            private String brandName;
            private String couponInfo;
            /**
             * The only double in the tree; toString prints it through Double.toString, so 0.25
             * appears as incomeRatio=0.25 and an unset value as incomeRatio=0.0.
             */
            private double incomeRatio;
            /**
             * A String, while couponPrice is an int; no code here keeps the two consistent with
             * each other or with zkFinalPrice.
             */
            private String couponAfterPrice;
            private String updateTime;
            private String pictUrl;
            private String tagName;
            private String attrs;
            /**
             * int here, String in ProductBean; an unset value reads as 0 rather than null.
             */
            private int couponTotalCount;
            /**
             * An int, so any value beyond Integer.MAX_VALUE cannot be held here, whereas
             * ProductBean's String volume has no such limit.
             */
            private int volume;
            private String couponEndTime;
            private int categoryLev1;
            private String couponClickUrl;
            private String shopTitle;
            /**
             * An int, so toString prints it unquoted, for example couponPrice=3, unlike the quoted
             * String fields.
             */
            private int couponPrice;
            /**
             * Typed int despite its name; it defaults to 0 and prints unquoted, while
             * ProductBean's field of the same name is a String.
             */
            private int channelName;
            private String userType;
            /**
             * int here and String in ProductBean, as is categoryLev1.
             */
            private int category;
            private String itemUrl;
            /**
             * By JavaBean naming, getBack_commission and setBack_commission form a property named
             * back_commission, underscore kept.
             */
            private String back_commission;
            /**
             * One of the three int fields, with productSource and score, that ProductBean also
             * types as int.
             */
            private int postfree;
            /**
             * Refers to ClassDataBean.ActivityBean, not ParentClassBean.ActivityBean; the two
             * nested classes share a simple name but differ in fields, so code outside must
             * qualify which one it means.
             */
            private ActivityBean activity;
            /**
             * Null until set; each element is a ProductBean, which has no nested activity or
             * product list, so the tree ends at this level.
             */
            private List<ProductBean> product;

            /**
             * Builds a single line listing every field of this class in declaration order; a field
             * added to the class does not appear here unless it is added to this concatenation as
             * well.
             */
            @Override
            public String toString() {
                // String fields are wrapped in single quotes and numbers are not, so with pid set
                // to a and score 3 the output starts ClassDataBean{productSource=0, pid='a', ...
                // score=3. A null String prints as 'null', which cannot be told apart from the
                // four-letter text null. The activity and each product element print through their
                // own toString, and since neither nested class overrides it they show Object's
                // default form of class name, @ and hash code, inside brackets for the list.
                return "ClassDataBean{" +
                        "productSource=" + productSource +
                        ", pid='" + pid + '\'' +
                        ", title='" + title + '\'' +
                        ", zkFinalPrice='" + zkFinalPrice + '\'' +
                        ", nick='" + nick + '\'' +
                        ", score=" + score +
                        ", sellerId='" + sellerId + '\'' +
                        ", couponPassword='" + couponPassword + '\'' +
                        ", couponStartTime='" + couponStartTime + '\'' +
                        ", commission='" + commission + '\'' +
                        ", id='" + id + '\'' +
                        ", itemDescription='" + itemDescription + '\'' +
                        ", couponRemainCount=" + couponRemainCount +
                        ", brandName='" + brandName + '\'' +
                        ", couponInfo='" + couponInfo + '\'' +
                        ", incomeRatio=" + incomeRatio +
                        ", couponAfterPrice='" + couponAfterPrice + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", pictUrl='" + pictUrl + '\'' +
                        ", tagName='" + tagName + '\'' +
                        ", attrs='" + attrs + '\'' +
                        ", couponTotalCount=" + couponTotalCount +
                        ", volume=" + volume +
                        ", couponEndTime='" + couponEndTime + '\'' +
                        ", categoryLev1=" + categoryLev1 +
                        ", couponClickUrl='" + couponClickUrl + '\'' +
                        ", shopTitle='" + shopTitle + '\'' +
                        ", couponPrice=" + couponPrice +
                        ", channelName=" + channelName +
                        ", userType='" + userType + '\'' +
                        ", category=" + category +
                        ", itemUrl='" + itemUrl + '\'' +
                        ", back_commission='" + back_commission + '\'' +
                        ", postfree=" + postfree +
                        ", activity=" + activity +
                        ", product=" + product +
                        '}';
            }

            public int getProductSource() {
                return productSource;
            }

            /**
             * No range or null checks anywhere in this class's setters; each simply overwrites the
             * field.
             */
            public void setProductSource(int productSource) {
                this.productSource = productSource;
            }

            public String getPid() {
                return pid;
            }

            /**
             * Accepts null, which toString later prints as pid='null'.
             */
            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getZkFinalPrice() {
                return zkFinalPrice;
            }

            public void setZkFinalPrice(String zkFinalPrice) {
                this.zkFinalPrice = zkFinalPrice;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public int getScore() {
                return score;
            }

            /**
             * Any int is stored, negatives included.
             */
            public void setScore(int score) {
                this.score = score;
            }

            public String getSellerId() {
                return sellerId;
            }

            public void setSellerId(String sellerId) {
                this.sellerId = sellerId;
            }

            public String getCouponPassword() {
                return couponPassword;
            }

            public void setCouponPassword(String couponPassword) {
                this.couponPassword = couponPassword;
            }

            public String getCouponStartTime() {
                return couponStartTime;
            }

            public void setCouponStartTime(String couponStartTime) {
                this.couponStartTime = couponStartTime;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getItemDescription() {
                return itemDescription;
            }

            public void setItemDescription(String itemDescription) {
                this.itemDescription = itemDescription;
            }

            public int getCouponRemainCount() {
                return couponRemainCount;
            }

            /**
             * Stores the count as given; nothing relates it to couponTotalCount, so a remaining
             * count larger than the total is accepted.
             */
            public void setCouponRemainCount(int couponRemainCount) {
                this.couponRemainCount = couponRemainCount;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getCouponInfo() {
                return couponInfo;
            }

            public void setCouponInfo(String couponInfo) {
                this.couponInfo = couponInfo;
            }

            public double getIncomeRatio() {
                return incomeRatio;
            }

            /**
             * Accepts any double, including NaN and infinities, which toString prints as NaN or
             * Infinity.
             */
            public void setIncomeRatio(double incomeRatio) {
                this.incomeRatio = incomeRatio;
            }

            public String getCouponAfterPrice() {
                return couponAfterPrice;
            }

            public void setCouponAfterPrice(String couponAfterPrice) {
                this.couponAfterPrice = couponAfterPrice;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getPictUrl() {
                return pictUrl;
            }

            public void setPictUrl(String pictUrl) {
                this.pictUrl = pictUrl;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getAttrs() {
                return attrs;
            }

            public void setAttrs(String attrs) {
                this.attrs = attrs;
            }

            public int getCouponTotalCount() {
                return couponTotalCount;
            }

            /**
             * Overwrites the total without checking it against couponRemainCount.
             */
            public void setCouponTotalCount(int couponTotalCount) {
                this.couponTotalCount = couponTotalCount;
            }

            public int getVolume() {
                return volume;
            }

            public void setVolume(int volume) {
                this.volume = volume;
            }

            public String getCouponEndTime() {
                return couponEndTime;
            }

            public void setCouponEndTime(String couponEndTime) {
                this.couponEndTime = couponEndTime;
            }

            public int getCategoryLev1() {
                return categoryLev1;
            }

            public void setCategoryLev1(int categoryLev1) {
                this.categoryLev1 = categoryLev1;
            }

            public String getCouponClickUrl() {
                return couponClickUrl;
            }

            public void setCouponClickUrl(String couponClickUrl) {
                this.couponClickUrl = couponClickUrl;
            }

            public String getShopTitle() {
                return shopTitle;
            }

            public void setShopTitle(String shopTitle) {
                this.shopTitle = shopTitle;
            }

            public int getCouponPrice() {
                return couponPrice;
            }

            /**
             * Stored as an int; callers holding a String price must parse it first.
             */
            public void setCouponPrice(int couponPrice) {
                this.couponPrice = couponPrice;
            }

            public int getChannelName() {
                return channelName;
            }

            /**
             * Takes an int, unlike ProductBean.setChannelName, which takes a String.
             */
            public void setChannelName(int channelName) {
                this.channelName = channelName;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getItemUrl() {
                return itemUrl;
            }

            public void setItemUrl(String itemUrl) {
                this.itemUrl = itemUrl;
            }

            public String getBack_commission() {
                return back_commission;
            }

            public void setBack_commission(String back_commission) {
                this.back_commission = back_commission;
            }

            public int getPostfree() {
                return postfree;
            }

            /**
             * Same int type as ProductBean.setPostfree, so the value passes across unchanged.
             */
            public void setPostfree(int postfree) {
                this.postfree = postfree;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            /**
             * Expects ClassDataBean.ActivityBean; passing the ParentClassBean variant does not
             * compile.
             */
            public void setActivity(ActivityBean activity) {
                this.activity = activity;
            }

            /**
             * Returns the stored list itself, so changes through it alter this entry's products.
             */
            public List<ProductBean> getProduct() {
                return product;
            }

            /**
             * Stores the caller's list reference; null is accepted and later printed by toString
             * as product=null.
             */
            public void setProduct(List<ProductBean> product) {
                this.product = product;
            }

            /**
             * The activity attached to a class_data entry: activityId and gap are ints and there
             * is a pic_url field, whereas ParentClassBean.ActivityBean and ActivityListBean use a
             * String activityId and add start, end, create, update and status Strings instead of
             * gap and pic_url.
             */
            public static class ActivityBean implements Serializable {

                /**
                 * int here but String in the other two activity shapes, so 12 here corresponds to
                 * "12" there and conversion needs String.valueOf or Integer.parseInt.
                 */
                private int activityId;
                private String activityTitle;
                private String activityType;
                /**
                 * OpenProduct comes from this same package, since it is used without an import;
                 * when this field is non-null, Java serialization of the enclosing tree also
                 * requires that object to be serializable.
                 */
                private OpenProduct activityData;
                private String activityUrl;
                private String activityPicture;
                private String activityBigpic;
                private String activityIndexpicture;
                private String activityIntro;
                private String activityHeader;
                /**
                 * Snake case beside camelCase siblings; the JavaBean property is pic_url, taken
                 * from getPic_url.
                 */
                private String pic_url;
                /**
                 * Defaults to 0 when unset; no range is enforced by setGap.
                 */
                private int gap;

                public int getActivityId() {
                    return activityId;
                }

                /**
                 * Takes an int, unlike setActivityId on the other two activity classes.
                 */
                public void setActivityId(int activityId) {
                    this.activityId = activityId;
                }

                public String getActivityTitle() {
                    return activityTitle;
                }

                public void setActivityTitle(String activityTitle) {
                    this.activityTitle = activityTitle;
                }

                public String getActivityType() {
                    return activityType;
                }

                public void setActivityType(String activityType) {
                    this.activityType = activityType;
                }

                public OpenProduct getActivityData() {
                    return activityData;
                }

                /**
                 * Keeps the given OpenProduct reference; nothing is copied.
                 */
                public void setActivityData(OpenProduct activityData) {
                    this.activityData = activityData;
                }

                public String getActivityUrl() {
                    return activityUrl;
                }

                public void setActivityUrl(String activityUrl) {
                    this.activityUrl = activityUrl;
                }

                public String getActivityPicture() {
                    return activityPicture;
                }

                public void setActivityPicture(String activityPicture) {
                    this.activityPicture = activityPicture;
                }

                public String getActivityBigpic() {
                    return activityBigpic;
                }

                public void setActivityBigpic(String activityBigpic) {
                    this.activityBigpic = activityBigpic;
                }

                public String getActivityIndexpicture() {
                    return activityIndexpicture;
                }

                public void setActivityIndexpicture(String activityIndexpicture) {
                    this.activityIndexpicture = activityIndexpicture;
                }

                public String getActivityIntro() {
                    return activityIntro;
                }

                public void setActivityIntro(String activityIntro) {
                    this.activityIntro = activityIntro;
                }

                public String getActivityHeader() {
                    return activityHeader;
                }

                public void setActivityHeader(String activityHeader) {
                    this.activityHeader = activityHeader;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public int getGap() {
                    return gap;
                }

                /**
                 * Any int is stored as given.
                 */
                public void setGap(int gap) {
                    this.gap = gap;
                }
            }

            /**
             * A product entry nested under ClassDataBean: it repeats most of ClassDataBean's field
             * names, but only productSource, score and postfree stay int while the rest,
             * incomeRatio included, become Strings; it adds selfProduct and pic_url and drops
             * activity and product. No toString override exists, so printing shows Object's
             * default form.
             */
            public static class ProductBean implements Serializable {

                private int productSource;
                private String pid;
                private String title;
                private String zkFinalPrice;
                private String nick;
                private int score;
                private String sellerId;
                private String couponPassword;
                private String couponStartTime;
                private String commission;
                private String id;
                private String itemDescription;
                /**
                 * A String here; ClassDataBean's int 5 arrives as "5" only through explicit
                 * conversion, and an unset value reads as null rather than 0.
                 */
                private String couponRemainCount;
                private String brandName;
                private String couponInfo;
                /**
                 * A String, so Double.toString(0.25) gives "0.25" when copying from ClassDataBean,
                 * and reading it back needs Double.parseDouble.
                 */
                private String incomeRatio;
                private String couponAfterPrice;
                private String updateTime;
                private String pictUrl;
                private String tagName;
                private String attrs;
                /**
                 * String here; comparing two such counts with String.compareTo orders them as
                 * text, so "10" sorts before "9".
                 */
                private String couponTotalCount;
                /**
                 * String here, int in ClassDataBean; numeric sorting by volume requires parsing
                 * first.
                 */
                private String volume;
                private String couponEndTime;
                /**
                 * String here, as are category and channelName, all of which are ints in
                 * ClassDataBean.
                 */
                private String categoryLev1;
                private String couponClickUrl;
                private String shopTitle;
                /**
                 * String here while ClassDataBean's couponPrice is an int.
                 */
                private String couponPrice;
                private String channelName;
                private String userType;
                private String category;
                private String itemUrl;
                private String back_commission;
                /**
                 * Still an int, one of the three fields that copy from ClassDataBean with no
                 * conversion.
                 */
                private int postfree;
                /**
                 * Has no counterpart in ClassDataBean, so a ProductBean built from a ClassDataBean
                 * leaves it null unless set separately.
                 */
                private String selfProduct;
                /**
                 * Only ProductBean among the item classes has both pictUrl and pic_url; they are
                 * independent fields and nothing keeps them equal.
                 */
                private String pic_url;

                public int getProductSource() {
                    return productSource;
                }

                public void setProductSource(int productSource) {
                    this.productSource = productSource;
                }

                public String getPid() {
                    return pid;
                }

                /**
                 * Member order in the class body has no effect on behavior, so this getter sitting
                 * between getPid and setPid changes nothing.
                 */
                public String getSelfProduct() {
                    return selfProduct;
                }

                /**
                 * Stores any String, null included.
                 */
                public void setSelfProduct(String selfProduct) {
                    this.selfProduct = selfProduct;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getZkFinalPrice() {
                    return zkFinalPrice;
                }

                public void setZkFinalPrice(String zkFinalPrice) {
                    this.zkFinalPrice = zkFinalPrice;
                }

                public String getNick() {
                    return nick;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public String getSellerId() {
                    return sellerId;
                }

                public void setSellerId(String sellerId) {
                    this.sellerId = sellerId;
                }

                public String getCouponPassword() {
                    return couponPassword;
                }

                public void setCouponPassword(String couponPassword) {
                    this.couponPassword = couponPassword;
                }

                public String getCouponStartTime() {
                    return couponStartTime;
                }

                public void setCouponStartTime(String couponStartTime) {
                    this.couponStartTime = couponStartTime;
                }

                public String getCommission() {
                    return commission;
                }

                public void setCommission(String commission) {
                    this.commission = commission;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getItemDescription() {
                    return itemDescription;
                }

                public void setItemDescription(String itemDescription) {
                    this.itemDescription = itemDescription;
                }

                public String getCouponRemainCount() {
                    return couponRemainCount;
                }

                /**
                 * Takes a String with no check that it holds digits.
                 */
                public void setCouponRemainCount(String couponRemainCount) {
                    this.couponRemainCount = couponRemainCount;
                }

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public String getCouponInfo() {
                    return couponInfo;
                }

                public void setCouponInfo(String couponInfo) {
                    this.couponInfo = couponInfo;
                }

                public String getIncomeRatio() {
                    return incomeRatio;
                }

                /**
                 * Stores any text; parsing it as a number is left to whoever reads it.
                 */
                public void setIncomeRatio(String incomeRatio) {
                    this.incomeRatio = incomeRatio;
                }

                public String getCouponAfterPrice() {
                    return couponAfterPrice;
                }

                public void setCouponAfterPrice(String couponAfterPrice) {
                    this.couponAfterPrice = couponAfterPrice;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getPictUrl() {
                    return pictUrl;
                }

                public void setPictUrl(String pictUrl) {
                    this.pictUrl = pictUrl;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                public String getAttrs() {
                    return attrs;
                }

                public void setAttrs(String attrs) {
                    this.attrs = attrs;
                }

                public String getCouponTotalCount() {
                    return couponTotalCount;
                }

                /**
                 * Accepts any String; no relation to couponRemainCount is checked.
                 */
                public void setCouponTotalCount(String couponTotalCount) {
                    this.couponTotalCount = couponTotalCount;
                }

                public String getVolume() {
                    return volume;
                }

                /**
                 * Accepts any String, including non-numeric text.
                 */
                public void setVolume(String volume) {
                    this.volume = volume;
                }

                public String getCouponEndTime() {
                    return couponEndTime;
                }

                public void setCouponEndTime(String couponEndTime) {
                    this.couponEndTime = couponEndTime;
                }

                public String getCategoryLev1() {
                    return categoryLev1;
                }

                public void setCategoryLev1(String categoryLev1) {
                    this.categoryLev1 = categoryLev1;
                }

                public String getCouponClickUrl() {
                    return couponClickUrl;
                }

                public void setCouponClickUrl(String couponClickUrl) {
                    this.couponClickUrl = couponClickUrl;
                }

                public String getShopTitle() {
                    return shopTitle;
                }

                public void setShopTitle(String shopTitle) {
                    this.shopTitle = shopTitle;
                }

                public String getCouponPrice() {
                    return couponPrice;
                }

                public void setCouponPrice(String couponPrice) {
                    this.couponPrice = couponPrice;
                }

                public String getChannelName() {
                    return channelName;
                }

                /**
                 * Takes a String, unlike ClassDataBean.setChannelName, which takes an int.
                 */
                public void setChannelName(String channelName) {
                    this.channelName = channelName;
                }

                public String getUserType() {
                    return userType;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public String getItemUrl() {
                    return itemUrl;
                }

                public void setItemUrl(String itemUrl) {
                    this.itemUrl = itemUrl;
                }

                public String getBack_commission() {
                    return back_commission;
                }

                public void setBack_commission(String back_commission) {
                    this.back_commission = back_commission;
                }

                public int getPostfree() {
                    return postfree;
                }

                /**
                 * int parameter, matching ClassDataBean.setPostfree.
                 */
                public void setPostfree(int postfree) {
                    this.postfree = postfree;
                }

                /**
                 * Returns the snake case pic_url field, not pictUrl.
                 */
                public String getPic_url() {
                    return pic_url;
                }

                /**
                 * Overwrites pic_url only; pictUrl is unaffected.
                 */
                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }
            }
        }

        /**
         * One entry of the parent_class list; every field is a String except activity, so
         * identifiers, sort and both picture fields carry whatever text was set. Its channelsId
         * shares a name with ChannelListBean's field, but nothing here links the two.
         */
        public static class ParentClassBean implements Serializable {

            /**
             * cid and fid are independent Strings; nothing checks that an fid refers to some other
             * entry's cid.
             */
            private String cid;
            private String fid;
            private String name;
            private String channelsId;
            private String rules;
            /**
             * A String, so ordering entries with String.compareTo is lexicographic: "10" sorts
             * before "9", and numeric order requires Integer.parseInt first.
             */
            private String sort;
            /**
             * iospic and androidpic are separate Strings; setting one leaves the other as it was.
             */
            private String iospic;
            private String androidpic;
            /**
             * Refers to ParentClassBean.ActivityBean, the variant with a String activityId and
             * start, end, create, update and status fields.
             */
            private ActivityBean activity;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getChannelsId() {
                return channelsId;
            }

            public void setChannelsId(String channelsId) {
                this.channelsId = channelsId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getRules() {
                return rules;
            }

            /**
             * Stores the rules String as given; nothing here parses or applies it.
             */
            public void setRules(String rules) {
                this.rules = rules;
            }

            public String getIospic() {
                return iospic;
            }

            public void setIospic(String iospic) {
                this.iospic = iospic;
            }

            public String getAndroidpic() {
                return androidpic;
            }

            public void setAndroidpic(String androidpic) {
                this.androidpic = androidpic;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            /**
             * Expects ParentClassBean.ActivityBean; the ClassDataBean variant of the same simple
             * name is a different type and does not compile here.
             */
            public void setActivity(ActivityBean activity) {
                this.activity = activity;
            }

            /**
             * Activity shape attached to a parent_class entry; it has the same fields and types as
             * ActivityListBean but is a separate class, so moving data between them takes a
             * field-by-field copy.
             */
            public static class ActivityBean implements Serializable {

                /**
                 * String here but int in ClassDataBean.ActivityBean.
                 */
                private String activityId;
                private String activityTitle;
                private String activityType;
                /**
                 * Same-package OpenProduct, as in the other two activity classes; Java
                 * serialization needs it to be serializable when non-null.
                 */
                private OpenProduct activityData;
                private String activityUrl;
                private String activityPicture;
                private String activityBigpic;
                private String activityIndexpicture;
                private String activityIntro;
                /**
                 * activityStart, activityEnd, activityCreate and activityUpdate are plain Strings;
                 * no parsing occurs, so comparing them as Strings is textual, not chronological.
                 */
                private String activityStart;
                private String activityEnd;
                private String activityCreate;
                private String activityUpdate;
                /**
                 * A String with no fixed set of values enforced by this class.
                 */
                private String activityStatus;
                private String activityHeader;

                public String getActivityId() {
                    return activityId;
                }

                /**
                 * Accepts any String, numeric or not.
                 */
                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public String getActivityTitle() {
                    return activityTitle;
                }

                public void setActivityTitle(String activityTitle) {
                    this.activityTitle = activityTitle;
                }

                public String getActivityType() {
                    return activityType;
                }

                public void setActivityType(String activityType) {
                    this.activityType = activityType;
                }

                public OpenProduct getActivityData() {
                    return activityData;
                }

                /**
                 * Stores the reference without copying.
                 */
                public void setActivityData(OpenProduct activityData) {
                    this.activityData = activityData;
                }

                public String getActivityUrl() {
                    return activityUrl;
                }

                public void setActivityUrl(String activityUrl) {
                    this.activityUrl = activityUrl;
                }

                public String getActivityIntro() {
                    return activityIntro;
                }

                public void setActivityIntro(String activityIntro) {
                    this.activityIntro = activityIntro;
                }

                public String getActivityPicture() {
                    return activityPicture;
                }

                public void setActivityPicture(String activityPicture) {
                    this.activityPicture = activityPicture;
                }

                public String getActivityBigpic() {
                    return activityBigpic;
                }

                public void setActivityBigpic(String activityBigpic) {
                    this.activityBigpic = activityBigpic;
                }

                public String getActivityIndexpicture() {
                    return activityIndexpicture;
                }

                public void setActivityIndexpicture(String activityIndexpicture) {
                    this.activityIndexpicture = activityIndexpicture;
                }

                public String getActivityStart() {
                    return activityStart;
                }

                /**
                 * Accepts any text; nothing checks it is earlier than activityEnd.
                 */
                public void setActivityStart(String activityStart) {
                    this.activityStart = activityStart;
                }

                public String getActivityEnd() {
                    return activityEnd;
                }

                /**
                 * Accepts any text; no ordering against activityStart is enforced.
                 */
                public void setActivityEnd(String activityEnd) {
                    this.activityEnd = activityEnd;
                }

                public String getActivityCreate() {
                    return activityCreate;
                }

                public void setActivityCreate(String activityCreate) {
                    this.activityCreate = activityCreate;
                }

                public String getActivityUpdate() {
                    return activityUpdate;
                }

                public void setActivityUpdate(String activityUpdate) {
                    this.activityUpdate = activityUpdate;
                }

                public String getActivityStatus() {
                    return activityStatus;
                }

                /**
                 * Overwrites the status with no check on its value.
                 */
                public void setActivityStatus(String activityStatus) {
                    this.activityStatus = activityStatus;
                }

                public String getActivityHeader() {
                    return activityHeader;
                }

                public void setActivityHeader(String activityHeader) {
                    this.activityHeader = activityHeader;
                }
            }
        }

        /**
         * One entry of the channel_list; every field is a String and every method is a plain
         * getter or setter, so numeric-looking fields such as locationId or locationPage need
         * parsing before arithmetic.
         */
        public static class ChannelListBean implements Serializable {

            /**
             * Shares its name with ParentClassBean.channelsId, but neither class looks up or
             * validates the other.
             */
            private String channelsId;
            private String channelsType;
            private String channelsTitle;
            private String channelsUrl;
            private String channelsBigpic;
            private String channelsPicture;
            /**
             * Stored as opaque text; nothing here builds or parses a query from it.
             */
            private String channelsQuery;
            /**
             * Stored as opaque text like channelsQuery.
             */
            private String channelsDataCollection;
            /**
             * channelsCreate and channelsUpdate are unparsed Strings, so sorting by them as
             * Strings is textual.
             */
            private String channelsCreate;
            private String channelsUpdate;
            private String locationId;
            /**
             * A String, so "10" sorts before "9" under String.compareTo.
             */
            private String locationPage;
            /**
             * Lowercase c in the middle; getLocationcolSize and setLocationcolSize give a JavaBean
             * property named locationcolSize, not locationColSize.
             */
            private String locationcolSize;
            private String channelsIntro;

            public String getChannelsId() {
                return channelsId;
            }

            public void setChannelsId(String channelsId) {
                this.channelsId = channelsId;
            }

            public String getChannelsType() {
                return channelsType;
            }

            public void setChannelsType(String channelsType) {
                this.channelsType = channelsType;
            }

            public String getChannelsTitle() {
                return channelsTitle;
            }

            /**
             * Placed between getChannelsTitle and setChannelsTitle; member order has no effect on
             * behavior.
             */
            public String getChannelsIntro() {
                return channelsIntro;
            }

            public void setChannelsIntro(String channelsIntro) {
                this.channelsIntro = channelsIntro;
            }

            /**
             * Overwrites the title; channelsIntro is independent.
             */
            public void setChannelsTitle(String channelsTitle) {
                this.channelsTitle = channelsTitle;
            }

            public String getChannelsUrl() {
                return channelsUrl;
            }

            public void setChannelsUrl(String channelsUrl) {
                this.channelsUrl = channelsUrl;
            }

            public String getChannelsBigpic() {
                return channelsBigpic;
            }

            public void setChannelsBigpic(String channelsBigpic) {
                this.channelsBigpic = channelsBigpic;
            }

            public String getChannelsPicture() {
                return channelsPicture;
            }

            public void setChannelsPicture(String channelsPicture) {
                this.channelsPicture = channelsPicture;
            }

            public String getChannelsQuery() {
                return channelsQuery;
            }

            public void setChannelsQuery(String channelsQuery) {
                this.channelsQuery = channelsQuery;
            }

            public String getChannelsDataCollection() {
                return channelsDataCollection;
            }

            public void setChannelsDataCollection(String channelsDataCollection) {
                this.channelsDataCollection = channelsDataCollection;
            }

            public String getChannelsCreate() {
                return channelsCreate;
            }

            public void setChannelsCreate(String channelsCreate) {
                this.channelsCreate = channelsCreate;
            }

            public String getChannelsUpdate() {
                return channelsUpdate;
            }

            public void setChannelsUpdate(String channelsUpdate) {
                this.channelsUpdate = channelsUpdate;
            }

            public String getLocationId() {
                return locationId;
            }

            public void setLocationId(String locationId) {
                this.locationId = locationId;
            }

            public String getLocationPage() {
                return locationPage;
            }

            public void setLocationPage(String locationPage) {
                this.locationPage = locationPage;
            }

            public String getLocationcolSize() {
                return locationcolSize;
            }

            /**
             * Stores any String as given.
             */
            public void setLocationcolSize(String locationcolSize) {
                this.locationcolSize = locationcolSize;
            }
        }

        /**
         * One entry of the top-level activity_list; same fields and types as
         * ParentClassBean.ActivityBean yet a distinct class, and unlike ClassDataBean.ActivityBean
         * it has a String activityId and no gap or pic_url.
         */
        public static class ActivityListBean implements Serializable {

            /**
             * String here, int in ClassDataBean.ActivityBean.
             */
            private String activityId;
            private String activityTitle;
            private String activityType;
            /**
             * OpenProduct from this same package; Java serialization of a list holding this entry
             * needs it to be serializable when non-null.
             */
            private OpenProduct activityData;
            private String activityUrl;
            private String activityPicture;
            private String activityBigpic;
            private String activityIndexpicture;
            /**
             * activityCreate, activityUpdate, activityStart and activityEnd are all unparsed
             * Strings.
             */
            private String activityCreate;
            private String activityUpdate;
            private String activityIntro;
            /**
             * Any String is accepted; no value set is enforced.
             */
            private String activityStatus;
            private String activityStart;
            private String activityEnd;
            private String activityHeader;

            public String getActivityId() {
                return activityId;
            }

            /**
             * Accepts any String, numeric or not.
             */
            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public String getActivityUrl() {
                return activityUrl;
            }

            public void setActivityUrl(String activityUrl) {
                this.activityUrl = activityUrl;
            }

            public String getActivityIntro() {
                return activityIntro;
            }

            public void setActivityIntro(String activityIntro) {
                this.activityIntro = activityIntro;
            }

            public String getActivityPicture() {
                return activityPicture;
            }

            public void setActivityPicture(String activityPicture) {
                this.activityPicture = activityPicture;
            }

            public String getActivityBigpic() {
                return activityBigpic;
            }

            public void setActivityBigpic(String activityBigpic) {
                this.activityBigpic = activityBigpic;
            }

            public String getActivityIndexpicture() {
                return activityIndexpicture;
            }

            public void setActivityIndexpicture(String activityIndexpicture) {
                this.activityIndexpicture = activityIndexpicture;
            }

            public String getActivityStart() {
                return activityStart;
            }

            /**
             * Stores the text without checking it against activityEnd.
             */
            public void setActivityStart(String activityStart) {
                this.activityStart = activityStart;
            }

            public String getActivityEnd() {
                return activityEnd;
            }

            public void setActivityEnd(String activityEnd) {
                this.activityEnd = activityEnd;
            }

            public String getActivityCreate() {
                return activityCreate;
            }

            public void setActivityCreate(String activityCreate) {
                this.activityCreate = activityCreate;
            }

            public String getActivityUpdate() {
                return activityUpdate;
            }

            public void setActivityUpdate(String activityUpdate) {
                this.activityUpdate = activityUpdate;
            }

            public String getActivityStatus() {
                return activityStatus;
            }

            public void setActivityStatus(String activityStatus) {
                this.activityStatus = activityStatus;
            }

            public String getActivityHeader() {
                return activityHeader;
            }

            public void setActivityHeader(String activityHeader) {
                this.activityHeader = activityHeader;
            }

            /**
             * Returns the stored OpenProduct reference, or null if never set.
             */
            public OpenProduct getActivityData() {
                return activityData;
            }

            /**
             * Keeps the caller's reference; nothing is copied.
             */
            public void setActivityData(OpenProduct activityData) {
                this.activityData = activityData;
            }
        }
    }
}
