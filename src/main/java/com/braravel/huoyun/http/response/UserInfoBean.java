/*
 * Response model for a user's profile. Result holds account state, balance, payment and collection
 * settings, plus company data in CompanyInfoVo and driver data in DriverInfoVo. Most fields have
 * setters, so a Result can be changed in place and written back out. id, mobile, nickName and
 * userType have no setter and keep the values they were built with.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;

/** 用户信息；result 也以 JSON 存在 SP 的 "info" 里。 */
public class UserInfoBean extends BaseBean {
    /**
     * Null when never assigned, and every profile read goes through it.
     */
    private Result result;

    public Result getResult() { return result; }

    /**
     * Serializable, and both nested info types are Serializable as well, so the whole object tree
     * can be serialized, for example into an Intent extra.
     */
    public static class Result implements Serializable {
        private int accountState;
        private String avatar;
        /**
         * balance is a double, so sums carry binary floating-point rounding; for example, 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        private double balance;
        private String bankNum;
        private String collection;
        private String collectionName;
        private String collectionPhone;
        private String collectionUserId;
        /**
         * Either info object may be null, so check it before reading its fields.
         */
        private CompanyInfoVo companyInfoVo;
        private DriverInfoVo driverInfoVo;
        private int id;
        private String mobile;
        private String nickName;
        private String payAccountId;
        private String recharge;
        /**
         * registStatus here is a String, while DriverInfoVo.registStatus is an int. They are
         * separate fields and must be compared as different types.
         */
        private String registStatus;
        private int userType;
        /**
         * whetherAlipay and whetherPassword are ints but whetherWeChat is a String, so the three
         * flags cannot be tested the same way.
         */
        private int whetherAlipay;
        private int whetherPassword;
        private String whetherWeChat;
        private String withdrawal;

        public int getAccountState() { return accountState; }
        public void setAccountState(int accountState) { this.accountState = accountState; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public double getBalance() { return balance; }
        public void setBalance(double balance) { this.balance = balance; }
        public String getBankNum() { return bankNum; }
        public void setBankNum(String bankNum) { this.bankNum = bankNum; }
        public String getCollection() { return collection; }
        public void setCollection(String collection) { this.collection = collection; }
        public String getCollectionName() { return collectionName; }
        public void setCollectionName(String collectionName) { this.collectionName = collectionName; }
        public String getCollectionPhone() { return collectionPhone; }
        public void setCollectionPhone(String collectionPhone) { this.collectionPhone = collectionPhone; }
        public String getCollectionUserId() { return collectionUserId; }
        public void setCollectionUserId(String collectionUserId) { this.collectionUserId = collectionUserId; }
        public CompanyInfoVo getCompanyInfoVo() { return companyInfoVo; }
        public void setCompanyInfoVo(CompanyInfoVo companyInfoVo) { this.companyInfoVo = companyInfoVo; }
        public DriverInfoVo getDriverInfoVo() { return driverInfoVo; }
        public void setDriverInfoVo(DriverInfoVo driverInfoVo) { this.driverInfoVo = driverInfoVo; }
        public int getId() { return id; }
        public String getMobile() { return mobile; }
        public String getNickName() { return nickName; }
        public String getPayAccountId() { return payAccountId; }
        public void setPayAccountId(String payAccountId) { this.payAccountId = payAccountId; }
        public String getRecharge() { return recharge; }
        public void setRecharge(String recharge) { this.recharge = recharge; }
        public String getRegistStatus() { return registStatus; }
        public void setRegistStatus(String registStatus) { this.registStatus = registStatus; }
        public int getUserType() { return userType; }
        public int getWhetherAlipay() { return whetherAlipay; }
        public void setWhetherAlipay(int whetherAlipay) { this.whetherAlipay = whetherAlipay; }
        public int getWhetherPassword() { return whetherPassword; }
        public void setWhetherPassword(int whetherPassword) { this.whetherPassword = whetherPassword; }
        public String getWhetherWeChat() { return whetherWeChat; }
        public void setWhetherWeChat(String whetherWeChat) { this.whetherWeChat = whetherWeChat; }
        public String getWithdrawal() { return withdrawal; }
        public void setWithdrawal(String withdrawal) { this.withdrawal = withdrawal; }

        /**
         * Only companyUserStatus has a setter; companyName and companyStatus are read-only.
         */
        public static class CompanyInfoVo implements Serializable {
            private String companyName;
            private int companyStatus;
            private int companyUserStatus;

            public String getCompanyName() { return companyName; }
            public int getCompanyStatus() { return companyStatus; }
            public int getCompanyUserStatus() { return companyUserStatus; }
            public void setCompanyUserStatus(int companyUserStatus) { this.companyUserStatus = companyUserStatus; }
        }

        /**
         * Only registStatus has a setter. approvedLoad, vehicleLength and vehicleType are Strings,
         * so any numeric use needs parsing first.
         */
        public static class DriverInfoVo implements Serializable {
            private String approvedLoad;
            private int driverUserStatus;
            private String num;
            private int registStatus;
            private String vehicleLength;
            private String vehicleType;

            public String getApprovedLoad() { return approvedLoad; }
            public int getDriverUserStatus() { return driverUserStatus; }
            public String getNum() { return num; }
            public int getRegistStatus() { return registStatus; }
            public void setRegistStatus(int registStatus) { this.registStatus = registStatus; }
            public String getVehicleLength() { return vehicleLength; }
            public String getVehicleType() { return vehicleType; }
        }
    }
}
