/*
 * Holds one user's profile as the server sends it: identity, contact, region ids, verification
 * flags, wallet balance, location and relations to the logged-in user. Every field is a plain bean
 * property with a getter and setter and no logic, so unset fields keep Java defaults (0, 0.0,
 * null), except authIdentDTO, which starts as an empty AuthIdent. Some fields (status, role,
 * userSize) have meaning in only one server list, so the same type is reused with a different
 * subset filled.
 */
package com.mivedex.lukeim.bean;

/**
 * 用户
 */
public class User {
    /**
     * NewFriendMessage copies this id into ownerId for the sender and into userId for the other
     * party, so it keys the local new-friend rows.
     */
    private String userId;
    private String nickName;
    /**
     * Kept apart from phone; nothing in this class derives one from the other, so both must be set
     * where both are needed.
     */
    private String telephone;
    /**
     * 手机号（不带区号）、真实姓名
     */
    private String phone;
    private String name;
    private String password;
    private int sex;
    /**
     * A long here, while the card detail's nested User carries birthday as a String; no conversion
     * between the two exists in these classes.
     */
    private long birthday;
    private int countryId;
    private int provinceId;
    private int cityId;
    private int areaId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * 实名认证：1 已认证
     */
    private int isRealNameCheck;
    /**
     * 钱包余额（元）
     */
    private double balance;

    public int getIsRealNameCheck() {
        return isRealNameCheck;
    }

    public void setIsRealNameCheck(int isRealNameCheck) {
        this.isRealNameCheck = isRealNameCheck;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * 靓号（通讯号）
     */
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 活体认证：0 未认证
     */
    private int isLivCheck;
    /**
     * 实名认证时从身份证上读出的姓名、号码与两面的照片
     */
    private AuthIdent authIdentDTO = new AuthIdent();

    public int getIsLivCheck() {
        return isLivCheck;
    }

    public void setIsLivCheck(int isLivCheck) {
        this.isLivCheck = isLivCheck;
    }

    /**
     * Never null unless setAuthIdentDTO(null) is called, because the field starts as a new
     * AuthIdent whose four strings are null.
     */
    public AuthIdent getAuthIdentDTO() {
        return authIdentDTO;
    }

    public void setAuthIdentDTO(AuthIdent authIdentDTO) {
        this.authIdentDTO = authIdentDTO;
    }

    /**
     * Identity card data nested in the user; all four values are strings, and none is checked or
     * parsed here.
     */
    public static class AuthIdent {
        private String name;
        private String identity;
        /**
         * 身份证正面、反面照片的地址
         */
        private String pic_just;
        private String pic_back;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getPic_just() {
            return pic_just;
        }

        public void setPic_just(String pic_just) {
            this.pic_just = pic_just;
        }

        public String getPic_back() {
            return pic_back;
        }

        public void setPic_back(String pic_back) {
            this.pic_back = pic_back;
        }
    }

    /**
     * 所在位置（附近的人）；没有公开位置时为 null
     */
    private Loc loc;

    /**
     * Callers must check for null before reading lat or lng.
     */
    public Loc getLoc() {
        return loc;
    }

    public void setLoc(Loc loc) {
        this.loc = loc;
    }

    /**
     * A coordinate pair; an instance with both values 0.0 looks the same as one never filled, so
     * presence is told by loc being non-null.
     */
    public static class Loc {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * 与登录用户的关系（名片），没有关系时为 null；用户类型：2 公众号
     */
    private AttentionUser friends;
    private int userType;

    /**
     * Callers must check for null before reading any field of the result.
     */
    public AttentionUser getFriends() {
        return friends;
    }

    public void setFriends(AttentionUser friends) {
        this.friends = friends;
    }

    /**
     * Only the value 2 has a stated meaning; a user whose data lacks this field reads as 0.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 注册时间（秒）
     */
    private long createTime;

    /**
     * Seconds: multiply by 1000 before passing to millisecond time APIs, e.g. 1500 becomes
     * 1500000.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 与登录用户的关系状态（公众号列表：关注为 1）
     */
    private int status;

    /**
     * A 0 here, the default when the field is absent, is not the followed value 1.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 登录用户在群里的角色（我的群组）：1 群主，2 管理员，0 成员
     */
    private int role;

    /**
     * The default 0 reads the same as a plain member, so the value is meaningful only for rows
     * from the my-groups list.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * 群（ROOM_LIST）的成员人数
     */
    private int userSize;

    /**
     * Stays 0 wherever the group list did not fill it.
     */
    public int getUserSize() {
        return userSize;
    }

    public void setUserSize(int userSize) {
        this.userSize = userSize;
    }
}
