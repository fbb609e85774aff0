package com.tellevio.phonelive.bean;

/**
 * One received gift: its icon and name, how many, and who sent it.
 */
public class IncomeBean {

    private String gifticon;
    private String giftname;
    private String num;
    private String user_nicename;

    public String getGifticon() {
        return gifticon;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getNum() {
        return num;
    }

    public String getUser_nicename() {
        return user_nicename;
    }
}
