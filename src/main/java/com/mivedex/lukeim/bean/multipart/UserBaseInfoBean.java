/*
 * Maps the card-detail response into five nested parts plus filedomain, each a plain bean with no
 * logic. The user part carries the raw profile, privacy holds one int per profile item, ident and
 * company carry verification and job data with their own flags, and other holds the like figures.
 * Nothing here applies the flags (1 for public, status 4 for verified), so any reader of the
 * values must test them itself.
 */
package com.mivedex.lukeim.bean.multipart;

/**
 * 名片详情的用户基本信息（USER_BASE_INFO）：用户、隐私设置（1 公开）、实名认证（status 4 已认证）、公司、点赞
 */
public class UserBaseInfoBean {
    /**
     * This is the nested User below, not com.mivedex.lukeim.bean.User: no import brings that class
     * in, so inside this file the short name means the nested class.
     */
    private User user;
    private Privacy privacy;
    private Ident ident;
    private Company company;
    private Other other;
    /**
     * A plain String beside the nested parts; no code here joins it to head_pic or to any other
     * value.
     */
    private String filedomain;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public Ident getIdent() {
        return ident;
    }

    public void setIdent(Ident ident) {
        this.ident = ident;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public Other getOther() {
        return other;
    }

    public void setOther(Other other) {
        this.other = other;
    }

    public String getFiledomain() {
        return filedomain;
    }

    public void setFiledomain(String filedomain) {
        this.filedomain = filedomain;
    }

    /**
     * Every value but sex is a String, including visit_count and birthday, which User and
     * UserCardBean hold as numbers; copying across needs parsing, e.g. "12" to the int 12.
     */
    public static class User {
        private String id;
        private String nickname;
        private String name;
        private String visit_count;
        private String birthday;
        private String head_pic;
        private String beautiful_id;
        private String phone;
        private int sex;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVisit_count() {
            return visit_count;
        }

        public void setVisit_count(String visit_count) {
            this.visit_count = visit_count;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getBeautiful_id() {
            return beautiful_id;
        }

        public void setBeautiful_id(String beautiful_id) {
            this.beautiful_id = beautiful_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * One int per profile item; name, birthday, phone and sex match fields of the nested User by
     * name, while place has no field of that name there.
     */
    public static class Privacy {
        private int name;
        private int birthday;
        private int phone;
        private int sex;
        private int place;

        public int getName() {
            return name;
        }

        public void setName(int name) {
            this.name = name;
        }

        public int getBirthday() {
            return birthday;
        }

        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public int getPhone() {
            return phone;
        }

        public void setPhone(int phone) {
            this.phone = phone;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getPlace() {
            return place;
        }

        public void setPlace(int place) {
            this.place = place;
        }
    }

    /**
     * status decides whether the verification counts, and by the class comment only 4 does; name
     * is kept whatever the status.
     */
    public static class Ident {
        private int status;
        private String name;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * is_public is this part's own flag, separate from Privacy, so company data needs its own
     * check before it is shown.
     */
    public static class Company {
        private int is_public;
        private String name;
        private String address;
        private String position;

        public int getIs_public() {
            return is_public;
        }

        public void setIs_public(int is_public) {
            this.is_public = is_public;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * likes_count is an int like UserCardBean.likeCount, so it copies over without parsing.
     */
    public static class Other {
        private int likes_count;
        private int is_likes;

        public int getLikes_count() {
            return likes_count;
        }

        public void setLikes_count(int likes_count) {
            this.likes_count = likes_count;
        }

        public int getIs_likes() {
            return is_likes;
        }

        public void setIs_likes(int is_likes) {
            this.is_likes = is_likes;
        }
    }
}
