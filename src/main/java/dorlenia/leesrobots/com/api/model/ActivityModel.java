/*
 * Carries one activity's id, title, type, links, pictures, intro and end as strings, plus an
 * OpenProduct payload, with plain getters and setters and no checks or conversion.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class ActivityModel implements Serializable {
    private String activityId;
    private String activityTitle;
    private String activityType;
    private String activityUrl;
    private String activityHeader;
    private String activityBigpic;
    private String activityIntro;
    /**
     * Stored as given; this class does not parse or compare it.
     */
    private String activityEnd;
    /**
     * Serializing an ActivityModel also serializes this object when it is non-null, so OpenProduct
     * must be serializable too or writing the model fails.
     */
    private OpenProduct activityData;

    public String getActivityId() {
        return activityId;
    }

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

    public String getActivityHeader() {
        return activityHeader;
    }

    public void setActivityHeader(String activityHeader) {
        this.activityHeader = activityHeader;
    }

    public String getActivityBigpic() {
        return activityBigpic;
    }

    public void setActivityBigpic(String activityBigpic) {
        this.activityBigpic = activityBigpic;
    }

    public String getActivityIntro() {
        return activityIntro;
    }

    public void setActivityIntro(String activityIntro) {
        this.activityIntro = activityIntro;
    }

    public String getActivityEnd() {
        return activityEnd;
    }

    public void setActivityEnd(String activityEnd) {
        this.activityEnd = activityEnd;
    }

    /**
     * Returns the stored object itself, so changes to it show in this model.
     */
    public OpenProduct getActivityData() {
        return activityData;
    }

    public void setActivityData(OpenProduct activityData) {
        this.activityData = activityData;
    }
}
