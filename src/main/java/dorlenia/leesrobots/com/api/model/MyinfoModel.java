/*
 * Holds six String attributes: u_code, total_balance, avatar, nick, sex and birthday, each with a
 * plain getter and setter and no validation.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class MyinfoModel implements Serializable {
    private String u_code;
    /**
     * total_balance is a String, so any sum or comparison needs parsing first; a value such as
     * "12.50" is not numeric until converted.
     */
    private String total_balance;
    private String avatar;
    private String nick;
    private String sex;
    /**
     * birthday and sex are free text here, and no format or allowed values are checked.
     */
    private String birthday;

    public String getU_code() {
        return u_code;
    }

    public void setU_code(String u_code) {
        this.u_code = u_code;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
