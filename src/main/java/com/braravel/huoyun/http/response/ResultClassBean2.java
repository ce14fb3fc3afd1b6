/*
 * Carries one decoded response record for a freight order as plain mutable fields.
 * ResultClassBean2 adds a single Result to whatever BaseBean holds, and Result gathers order,
 * route, cargo, pricing, settlement and party fields together with nested company, vehicle and
 * driver objects. Data goes in only through setters and comes out only through getters. Every
 * method is a direct field read or write with no validation, conversion or derived value, so
 * callers may set state in any order. Several facts are stored more than once, such as vehicle
 * length, vehicle type, vehicle id and user id at the Result level and inside nested objects, and
 * nothing keeps those copies in step.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;

/**
 * Declared final, so it cannot be subclassed; the only state it adds over BaseBean is the result
 * reference below.
 */
public final class ResultClassBean2 extends BaseBean{


    /**
     * Null until setResult is called, so a chained read such as getResult().getOrderNo() throws a
     * NullPointerException unless the caller checks for null first.
     */
    private Result result;

    /**
     * Returns the held Result itself rather than a copy, so setters called on the returned object
     * change the data seen by every other holder of this bean.
     */
    public Result getResult() {
        return result;
    }

    /**
     * Replaces the reference outright; passing null is accepted, and later getResult calls then
     * return null.
     */
    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static nested, so a Result can be created with new ResultClassBean2.Result() without any
     * outer bean. It implements Serializable, so Java serialization needs every non-null,
     * non-transient field object it reaches to be serializable too, including the nested objects
     * typed from ResultClassBean.
     */
    public static class Result implements Serializable{

        /**
         * Primitive fields like this id start at 0 when never set, so a 0 here cannot be told
         * apart from an id that was never supplied.
         */
        private int entrustedId;
        private String driverPayType;
        private String pricingType;
        /**
         * The driver prices are long, unlike the double platform prices further down, so they hold
         * only whole numbers; a value of 12.5 cast into this field arrives as 12.
         */
        private long driverUnitPrice;
        private long driverTotalPrice;
        /**
         * Stored as double while the two driver prices beside it are long; arithmetic mixing them
         * promotes the long side to double, so 12 plus 0.5 gives 12.5.
         */
        private double driverMaximum;
        private String invoicing;
        private double volume;
        /**
         * A double, unlike the int goodWeight and totalGoodWeight, so a fractional value such as
         * 2.5 can be stored here without loss.
         */
        private double piece;
        private String business;
        /**
         * Typed with ResultClassBean's nested PlatformInfoVo, so this field accepts only that
         * class's objects, and any change to that nested class changes what this one carries.
         */
        private ResultClassBean.Result.Records.PlatformInfoVo platformInfoVo;

        public ResultClassBean.Result.Records.CargoOwnerInfoVo getCargoOwnerInfoVo() {
            return cargoOwnerInfoVo;
        }

        public void setCargoOwnerInfoVo(ResultClassBean.Result.Records.CargoOwnerInfoVo cargoOwnerInfoVo) {
            this.cargoOwnerInfoVo = cargoOwnerInfoVo;
        }

        /**
         * Shares its type with the nested records of ResultClassBean, so an object read from there
         * can be stored here directly with no conversion.
         */
        private ResultClassBean.Result.Records.CargoOwnerInfoVo cargoOwnerInfoVo;
        public int getEntrustedId() {
            return entrustedId;
        }

        /**
         * Accepts any int, including 0 or negatives; like every setter in Result, it assigns
         * directly without checks.
         */
        public void setEntrustedId(int entrustedId) {
            this.entrustedId = entrustedId;
        }

        public String getDriverPayType() {
            return driverPayType;
        }

        public void setDriverPayType(String driverPayType) {
            this.driverPayType = driverPayType;
        }

        public String getPricingType() {
            return pricingType;
        }

        public void setPricingType(String pricingType) {
            this.pricingType = pricingType;
        }

        public long getDriverUnitPrice() {
            return driverUnitPrice;
        }

        public void setDriverUnitPrice(long driverUnitPrice) {
            this.driverUnitPrice = driverUnitPrice;
        }

        public long getDriverTotalPrice() {
            return driverTotalPrice;
        }

        public void setDriverTotalPrice(long driverTotalPrice) {
            this.driverTotalPrice = driverTotalPrice;
        }

        public double getDriverMaximum() {
            return driverMaximum;
        }

        public void setDriverMaximum(double driverMaximum) {
            this.driverMaximum = driverMaximum;
        }

        public String getInvoicing() {
            return invoicing;
        }

        public void setInvoicing(String invoicing) {
            this.invoicing = invoicing;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public double getPiece() {
            return piece;
        }

        public void setPiece(double piece) {
            this.piece = piece;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        /**
         * Returns the stored reference or null; no default object is created when
         * setPlatformInfoVo was never called.
         */
        public ResultClassBean.Result.Records.PlatformInfoVo getPlatformInfoVo() {
            return platformInfoVo;
        }

        public void setPlatformInfoVo(ResultClassBean.Result.Records.PlatformInfoVo platformInfoVo) {
            this.platformInfoVo = platformInfoVo;
        }



        /**
         * Its type is ResultClassBean.Result.AppointCompanyInfoVo, which is a different class from
         * the AppointCompanyInfoVo declared inside this Result and used by appointCompanyInfoVo.
         * The two share a simple name but not a type, so an object held by one field cannot be
         * assigned to the other.
         */
        private ResultClassBean.Result.AppointCompanyInfoVo companyInfoVo;
        public ResultClassBean.Result.AppointCompanyInfoVo getCompanyInfoVo() {
            return companyInfoVo;
        }

        /**
         * Both picture ids are int and default to 0, whereas receiptOrderPicId and
         * deliveryOrderPicId are held as String. Code that compares or joins these ids must
         * convert between the two forms, for example with String.valueOf(getManCarOrderPicId()).
         */
        private int manCarOrderPicId;
        private int manGoodsOrderPicId;
        /**
         * The estimated times are kept as text exactly as set and are not parsed here, so their
         * format is whatever the caller supplied, and null means the value was never set.
         */
        private String estimateLoadingTime;
        private String estimateDischargeTime;

        /**
         * The flag is a String, not a boolean, so callers test it by string comparison; calling
         * equals on a literal rather than on this value avoids a NullPointerException when it is
         * null.
         */
        public String getIsInsure() {
            return isInsure;
        }

        public void setIsInsure(String isInsure) {
            this.isInsure = isInsure;
        }

        private String isInsure;


        /**
         * The platform prices are double while the driver prices above are long, so a total here
         * can carry a fraction such as 250.75 that the driver total could not.
         */
        private double platformUnitPrice;
        private double platformTotalPrice;

        public double getPlatformUnitPrice() {
            return platformUnitPrice;
        }

        public void setPlatformUnitPrice(double platformUnitPrice) {
            this.platformUnitPrice = platformUnitPrice;
        }

        public double getPlatformTotalPrice() {
            return platformTotalPrice;
        }

        public void setPlatformTotalPrice(double platformTotalPrice) {
            this.platformTotalPrice = platformTotalPrice;
        }

        /**
         * Paired with getCompanyInfoVo above; it takes the ResultClassBean nested type, not the
         * AppointCompanyInfoVo declared in this class.
         */
        public void setCompanyInfoVo(ResultClassBean.Result.AppointCompanyInfoVo companyInfoVo) {
            this.companyInfoVo = companyInfoVo;
        }
        /**
         * A double, unlike estimateLoadingTime, which is text; the two are separate fields, and
         * setting one leaves the other unchanged.
         */
        private double loadingTime;

        public double getLoadingTime() {
            return loadingTime;
        }

        public void setLoadingTime(double loadingTime) {
            this.loadingTime = loadingTime;
        }


        /**
         * Returns 0 when setManCarOrderPicId was never called, which is the same value a real id
         * of 0 would give.
         */
        public int getManCarOrderPicId() {
            return manCarOrderPicId;
        }

        public void setManCarOrderPicId(int manCarOrderPicId) {
            this.manCarOrderPicId = manCarOrderPicId;
        }

        public int getManGoodsOrderPicId() {
            return manGoodsOrderPicId;
        }

        public void setManGoodsOrderPicId(int manGoodsOrderPicId) {
            this.manGoodsOrderPicId = manGoodsOrderPicId;
        }


        public String getEstimateLoadingTime() {
            return estimateLoadingTime;
        }

        public void setEstimateLoadingTime(String estimateLoadingTime) {
            this.estimateLoadingTime = estimateLoadingTime;
        }

        public String getEstimateDischargeTime() {
            return estimateDischargeTime;
        }

        public void setEstimateDischargeTime(String estimateDischargeTime) {
            this.estimateDischargeTime = estimateDischargeTime;
        }

        /**
         * A non-static inner class: each instance keeps a hidden reference to the Result it was
         * created from, so it is built as result.new CompanyInfoVo(), and Java serialization of
         * one also writes that enclosing Result.
         */
        public class CompanyInfoVo implements Serializable {
            private String lastTime;
            private String bankCode;
            private String nickName;//昵称
            private String companyName;//公司名
            /**
             * Held as String, so numeric use needs Integer.parseInt, which throws
             * NumberFormatException on text that is not a whole number.
             */
            private String num;
            private String mobile;//手机号码
            private String companyUserPhone;
            /**
             * The status codes are int and default to 0 when never set; this class gives them no
             * meaning and checks no range.
             */
            private int companyStatus;
            private String bankName;
            private String avatar;//头像
            private int userId;
            private String certNo;//证件号码
            private int companyId;//公司id
            private String companyPhone;//公司电话
            private String street;//地址
            private String companyUserName;
            private int companyUserStatus;

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCompanyUserPhone() {
                return companyUserPhone;
            }

            public void setCompanyUserPhone(String companyUserPhone) {
                this.companyUserPhone = companyUserPhone;
            }

            public int getCompanyStatus() {
                return companyStatus;
            }

            public void setCompanyStatus(int companyStatus) {
                this.companyStatus = companyStatus;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getCertNo() {
                return certNo;
            }

            public void setCertNo(String certNo) {
                this.certNo = certNo;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getCompanyPhone() {
                return companyPhone;
            }

            public void setCompanyPhone(String companyPhone) {
                this.companyPhone = companyPhone;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getCompanyUserName() {
                return companyUserName;
            }

            public void setCompanyUserName(String companyUserName) {
                this.companyUserName = companyUserName;
            }

            public int getCompanyUserStatus() {
                return companyUserStatus;
            }

            public void setCompanyUserStatus(int companyUserStatus) {
                this.companyUserStatus = companyUserStatus;
            }
        }

        /**
         * Another non-static inner class, created as result.new AppointCompanyInfoVo(). It is the
         * type of appointCompanyInfoVo, while companyInfoVo uses ResultClassBean's class of the
         * same name.
         */
        public class AppointCompanyInfoVo implements Serializable {
            private String companyName;//公司名
            private String mobile;//手机号码
            /**
             * ordernum and orderCnt are two separate counters with separate setters; setting one
             * leaves the other at its own value, which is 0 if never set.
             */
            private int ordernum;//接单量
            private int orderCnt;
            private String street;//地址
            private int userId;
            /**
             * The three evaluate counters are plain stored ints; this class never adds them up or
             * derives goodRate from them.
             */
            private int evaluateOneCnt;//好评订单

            /**
             * Returns the stored goodRate as given, not a value computed from the counters. With
             * evaluateOneCnt 8, evaluateTwoCnt 1 and evaluateThreeCnt 1 set and setGoodRate never
             * called, this still returns 0.
             */
            public int getGoodRate() {
                return goodRate;
            }

            public void setGoodRate(int goodRate) {
                this.goodRate = goodRate;
            }

            public int getEvaluateOneCnt() {
                return evaluateOneCnt;
            }

            public void setEvaluateOneCnt(int evaluateOneCnt) {
                this.evaluateOneCnt = evaluateOneCnt;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getOrdernum() {
                return ordernum;
            }

            public void setOrdernum(int ordernum) {
                this.ordernum = ordernum;
            }

            public int getOrderCnt() {
                return orderCnt;
            }

            public void setOrderCnt(int orderCnt) {
                this.orderCnt = orderCnt;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getEvaluateTwoCnt() {
                return evaluateTwoCnt;
            }

            public void setEvaluateTwoCnt(int evaluateTwoCnt) {
                this.evaluateTwoCnt = evaluateTwoCnt;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }



            public int getEvaluateThreeCnt() {
                return evaluateThreeCnt;
            }

            public void setEvaluateThreeCnt(int evaluateThreeCnt) {
                this.evaluateThreeCnt = evaluateThreeCnt;
            }

            public String getCompanyPhone() {
                return companyPhone;
            }

            public void setCompanyPhone(String companyPhone) {
                this.companyPhone = companyPhone;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getCompanyUserName() {
                return companyUserName;
            }

            public void setCompanyUserName(String companyUserName) {
                this.companyUserName = companyUserName;
            }

            /**
             * The remaining fields of this class are declared after the accessors that use them;
             * where they sit in the class body does not change behavior or serialization order.
             */
            private int evaluateTwoCnt;//中评订单
            private String avatar;//头像
            private int evaluateThreeCnt;//差评订单
            private int companyId;//公司id
            private String companyPhone;//公司电话
            private String companyUserName;//负责人姓名
            /**
             * An int, so a rate of 87.5 cannot be held exactly; a caller casting it in stores 87.
             */
            private int goodRate;
        }

        /**
         * An int state code that defaults to 0; it is independent of orderState and status, and
         * within this class only its getter reads it.
         */
        private int abnormalState;



      /**
       * A non-static inner class grouping a vehicle's length, number, type and ids; build it as
       * result.new VehicleInfoVo() and attach it through setVehicleInfoVo.
       */
      public class VehicleInfoVo implements Serializable {
          /**
           * Length is kept as text, so a value such as 4.2 must be parsed with Double.parseDouble
           * before any arithmetic.
           */
          private String vehicleLength;

          public String getVehicleLength() {
              return vehicleLength;
          }

          public void setVehicleLength(String vehicleLength) {
              this.vehicleLength = vehicleLength;
          }

          public String getVehicleNum() {
              return vehicleNum;
          }

          public void setVehicleNum(String vehicleNum) {
              this.vehicleNum = vehicleNum;
          }

          public int getVehicleId() {
              return vehicleId;
          }

          public void setVehicleId(int vehicleId) {
              this.vehicleId = vehicleId;
          }

          public int getUserId() {
              return userId;
          }

          public void setUserId(int userId) {
              this.userId = userId;
          }

          public String getVehicleType() {
              return vehicleType;
          }

          public void setVehicleType(String vehicleType) {
              this.vehicleType = vehicleType;
          }

          private String vehicleNum;
          /**
           * This vehicleId and userId belong to the nested object only. Result has its own
           * vehicleId and userId fields, and setting one copy does not update the other.
           */
          private int vehicleId;
          private int userId;
          private String vehicleType;
        }

        public int getAbnormalState() {
            return abnormalState;
        }

        public void setAbnormalState(int abnormalState) {
            this.abnormalState = abnormalState;
        }

        /**
         * Null until setVehicleInfoVo is called, so the nested vehicle data can be absent even
         * when the Result-level vehicle fields are set.
         */
        private VehicleInfoVo vehicleInfoVo;

        public VehicleInfoVo getVehicleInfoVo() {
            return vehicleInfoVo;
        }

        public void setVehicleInfoVo(VehicleInfoVo vehicleInfoVo) {
            this.vehicleInfoVo = vehicleInfoVo;
        }





        /**
         * Reads the Result-level vehicleId, which is separate from VehicleInfoVo.vehicleId; a
         * Result can carry 5 here while its vehicleInfoVo carries another id or is null.
         */
        public int getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        private int vehicleId;

        /**
         * A non-static inner class for driver details; like the other nested objects it needs an
         * enclosing Result to be created, and it repeats vehicleLength and vehicleType, which also
         * exist on Result and VehicleInfoVo.
         */
        public  class DriverInfoVo implements Serializable {

            private String lastTime;
            private String address;//地址信息
            private String endDate;
            private String nickName;//用户名
            /**
             * Stored as text, unlike AppointCompanyInfoVo.ordernum, which is int, so code reading
             * both must convert one of them before comparing.
             */
            private String num;//运单量
            private String mobile;//手机号码
            /**
             * registStatus and driverUserStatus are two separate int codes, both 0 until set;
             * neither is derived from the other.
             */
            private int registStatus;

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getRegistStatus() {
                return registStatus;
            }

            public void setRegistStatus(int registStatus) {
                this.registStatus = registStatus;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getDriverUserStatus() {
                return driverUserStatus;
            }

            public void setDriverUserStatus(int driverUserStatus) {
                this.driverUserStatus = driverUserStatus;
            }

            public String getDriverCode() {
                return driverCode;
            }

            public void setDriverCode(String driverCode) {
                this.driverCode = driverCode;
            }

            private String avatar;//头像
            private int userId;//用户ID
            private int driverUserStatus;
            private String driverCode;//司机驾照

            public String getVehicleLength() {
                return vehicleLength;
            }

            public void setVehicleLength(String vehicleLength) {
                this.vehicleLength = vehicleLength;
            }

            public String getVehicleType() {
                return vehicleType;
            }

            public void setVehicleType(String vehicleType) {
                this.vehicleType = vehicleType;
            }

            /**
             * A third copy of these vehicle fields, after Result and VehicleInfoVo; each copy is
             * set separately and may disagree with the others.
             */
            private String vehicleLength;
            private String vehicleType;
        }

        /**
         * Null until set. The flat driverName, driverPhone and driverHead fields of Result are
         * stored apart from this object, so filling one does not fill the other.
         */
        private DriverInfoVo driverInfoVo;
        public DriverInfoVo getDriverInfoVo() {
            return driverInfoVo;
        }

        public void setDriverInfoVo(DriverInfoVo driverInfoVo) {
            this.driverInfoVo = driverInfoVo;
        }
        /**
         * A String id, unlike the int manCarOrderPicId and manGoodsOrderPicId, so an absent value
         * reads as null rather than 0.
         */
        private String receiptOrderPicId;

        public String getReceiptOrderPicId() {
            return receiptOrderPicId;
        }

        public void setReceiptOrderPicId(String receiptOrderPicId) {
            this.receiptOrderPicId = receiptOrderPicId;
        }

        /**
         * The weights use mixed types: transGoodWeight and realGoodWeight are double, while
         * goodWeight and totalGoodWeight are int. So 12.5 fits here but would become 12 if cast
         * into goodWeight.
         */
        private double transGoodWeight;

        public double getTransGoodWeight() {
            return transGoodWeight;
        }

        public void setTransGoodWeight(double transGoodWeight) {
            this.transGoodWeight = transGoodWeight;
        }


        public String getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(String vehicleNum) {
            this.vehicleNum = vehicleNum;
        }

        public int getDeliveryOrderContractId() {
            return deliveryOrderContractId;
        }

        public void setDeliveryOrderContractId(int deliveryOrderContractId) {
            this.deliveryOrderContractId = deliveryOrderContractId;
        }

        public String getOrderStateDesc() {
            return orderStateDesc;
        }

        public void setOrderStateDesc(String orderStateDesc) {
            this.orderStateDesc = orderStateDesc;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Returns the stored sfreightFee; this class never sums it with rfreightFee, amount or
         * platformServiceFee.
         */
        public double getSfreightFee() {
            return sfreightFee;
        }

        public void setSfreightFee(double sfreightFee) {
            this.sfreightFee = sfreightFee;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getSettleDetailsId() {
            return settleDetailsId;
        }

        public void setSettleDetailsId(String settleDetailsId) {
            this.settleDetailsId = settleDetailsId;
        }

        public String getDriverHead() {
            return driverHead;
        }

        public void setDriverHead(String driverHead) {
            this.driverHead = driverHead;
        }

        public String getCompanyHead() {
            return companyHead;
        }

        public void setCompanyHead(String companyHead) {
            this.companyHead = companyHead;
        }

        public String getCompanyPhone() {
            return companyPhone;
        }

        public void setCompanyPhone(String companyPhone) {
            this.companyPhone = companyPhone;
        }

        public String getCompanyUserName() {
            return companyUserName;
        }

        public void setCompanyUserName(String companyUserName) {
            this.companyUserName = companyUserName;
        }

        /**
         * Returns the double amount, stored apart from realOrderAmt, which is text, and from the
         * driver and platform totals; none of these is derived from another here.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getSettleNo() {
            return settleNo;
        }

        public void setSettleNo(String settleNo) {
            this.settleNo = settleNo;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getAuditUserId() {
            return auditUserId;
        }

        public void setAuditUserId(int auditUserId) {
            this.auditUserId = auditUserId;
        }

        public int getDriverId() {
            return driverId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public double getDamageCargo() {
            return damageCargo;
        }

        public void setDamageCargo(double damageCargo) {
            this.damageCargo = damageCargo;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public int getSettleType() {
            return settleType;
        }

        public void setSettleType(int settleType) {
            this.settleType = settleType;
        }

        public double getRfreightFee() {
            return rfreightFee;
        }

        public void setRfreightFee(double rfreightFee) {
            this.rfreightFee = rfreightFee;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public double getPlatformServiceFee() {
            return platformServiceFee;
        }

        public void setPlatformServiceFee(double platformServiceFee) {
            this.platformServiceFee = platformServiceFee;
        }

        /**
         * These settlement and party fields back the getters above. The Result-level companyName,
         * companyPhone and companyUserName repeat names found in the nested company objects and
         * are set independently of them.
         */
        private String vehicleNum;//车辆号码
        private int deliveryOrderContractId;
        private String orderStateDesc;//订单状态描述
        private String orderId;//订单编号
        /**
         * sfreightFee and rfreightFee are double and default to 0.0, so a fee that was never set
         * reads as zero.
         */
        private double sfreightFee;
        private String companyName;//承接的公司名称
        private String settleDetailsId;
        private String driverHead;
        private String companyHead;
        private String  companyPhone;
        private String companyUserName;
        private double amount;//支付金额
        private int userId;
        private String settleNo;//支付流水号
        private int companyId;//公司id
        private int auditUserId;
        private int driverId;//司机id
        /**
         * damageCargo and cargoDamage, declared further down, are two distinct double fields with
         * their own accessors; writing one leaves the other at 0.0 unless it is set too.
         */
        private double damageCargo;//损坏货物赔偿总金额
        private int auditStatus;//审核状态
        private String driverName;//司机名称
        private String driverPhone;//司机手机号
        /**
         * An int code; payType and driverPayType are separate String fields and are not linked to
         * it.
         */
        private int settleType;//支付类型
        private double rfreightFee;
        private String username;
        private double platformServiceFee;//平台服务费


        /**
         * The Result-level vehicle type, one of several copies; Result.getVehicleType reads only
         * this field.
         */
        private String vehicleType;//车辆类型
        private String bagType;
        /**
         * The region codes are Strings, so a code with leading zeros keeps them; "0571" stays four
         * characters, where an int field would reduce it to 571.
         */
        private String endProvinceCode;//	   到达省份：Code
        private String beginCityCode;//	   开始城市code

        private String endDate;
        private String extractName;
        /**
         * Both unit prices here are int, while the driver prices are long and the platform prices
         * double. A whole-number price like 300 fits every one of them, but only the double fields
         * can hold 300.5.
         */
        private int freightUnitPrice;
        private String endAreaCode;
        private String payType;
        /**
         * A whole-number weight stored apart from totalGoodWeight and realGoodWeight; none of the
         * three is computed from another.
         */
        private int goodWeight;
        private String extractPhone;
        /**
         * dischargeEnclosure and pretendEnclosure are doubles set only through their own setters,
         * and a 0.0 means either zero or never set.
         */
        private double dischargeEnclosure;
        private double pretendEnclosure;
        /**
         * Uses this class's own AppointCompanyInfoVo type, not the ResultClassBean one behind
         * companyInfoVo; both fields can hold objects at once, and nothing keeps them consistent.
         */
        private AppointCompanyInfoVo appointCompanyInfoVo;

        public double getDischargeEnclosure() {
            return dischargeEnclosure;
        }

        public void setDischargeEnclosure(double dischargeEnclosure) {
            this.dischargeEnclosure = dischargeEnclosure;
        }

        public double getPretendEnclosure() {
            return pretendEnclosure;
        }

        public void setPretendEnclosure(double pretendEnclosure) {
            this.pretendEnclosure = pretendEnclosure;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getEndProvinceCode() {
            return endProvinceCode;
        }

        public void setEndProvinceCode(String endProvinceCode) {
            this.endProvinceCode = endProvinceCode;
        }

        public String getExtractName() {
            return extractName;
        }

        public void setExtractName(String extractName) {
            this.extractName = extractName;
        }

        public int getFreightUnitPrice() {
            return freightUnitPrice;
        }

        public void setFreightUnitPrice(int freightUnitPrice) {
            this.freightUnitPrice = freightUnitPrice;
        }

        public String getEndAreaCode() {
            return endAreaCode;
        }

        public void setEndAreaCode(String endAreaCode) {
            this.endAreaCode = endAreaCode;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getGoodWeight() {
            return goodWeight;
        }

        public void setGoodWeight(int goodWeight) {
            this.goodWeight = goodWeight;
        }

        public String getExtractPhone() {
            return extractPhone;
        }

        public void setExtractPhone(String extractPhone) {
            this.extractPhone = extractPhone;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getBagType() {
            return bagType;
        }

        public void setBagType(String bagType) {
            this.bagType = bagType;
        }

        public String getBeginCityCode() {
            return beginCityCode;
        }

        public void setBeginCityCode(String beginCityCode) {
            this.beginCityCode = beginCityCode;
        }

        public String getTakePhone() {
            return takePhone;
        }

        public void setTakePhone(String takePhone) {
            this.takePhone = takePhone;
        }

        /**
         * Returns 0 when setGoodId was never called; goodNo below is a separate String identifier
         * and is not derived from this id.
         */
        public int getGoodId() {
            return goodId;
        }

        public void setGoodId(int goodId) {
            this.goodId = goodId;
        }

        public String getBeginAreaCode() {
            return beginAreaCode;
        }

        public void setBeginAreaCode(String beginAreaCode) {
            this.beginAreaCode = beginAreaCode;
        }

        public String getUseVehicleType() {
            return useVehicleType;
        }

        public void setUseVehicleType(String useVehicleType) {
            this.useVehicleType = useVehicleType;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public int getGoodsUnitPrice() {
            return goodsUnitPrice;
        }

        public void setGoodsUnitPrice(int goodsUnitPrice) {
            this.goodsUnitPrice = goodsUnitPrice;
        }

        public AppointCompanyInfoVo getAppointCompanyInfoVo() {
            return appointCompanyInfoVo;
        }

        public void setAppointCompanyInfoVo(AppointCompanyInfoVo appointCompanyInfoVo) {
            this.appointCompanyInfoVo = appointCompanyInfoVo;
        }

        public String getBeginCityName() {
            return beginCityName;
        }

        public void setBeginCityName(String beginCityName) {
            this.beginCityName = beginCityName;
        }

        public String getTakeName() {
            return takeName;
        }

        public void setTakeName(String takeName) {
            this.takeName = takeName;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndAreaName() {
            return endAreaName;
        }

        public void setEndAreaName(String endAreaName) {
            this.endAreaName = endAreaName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBeginProvinceCode() {
            return beginProvinceCode;
        }

        public void setBeginProvinceCode(String beginProvinceCode) {
            this.beginProvinceCode = beginProvinceCode;
        }

        public String getGoodSubType() {
            return goodSubType;
        }

        public void setGoodSubType(String goodSubType) {
            this.goodSubType = goodSubType;
        }

        public String getGoodNo() {
            return goodNo;
        }

        public void setGoodNo(String goodNo) {
            this.goodNo = goodNo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBeginAreaName() {
            return beginAreaName;
        }

        public void setBeginAreaName(String beginAreaName) {
            this.beginAreaName = beginAreaName;
        }

        /**
         * The coordinates are double and default to 0.0, and 0.0, 0.0 is itself a valid point, so
         * an unset end location cannot be detected from these values alone.
         */
        public double getEndLat() {
            return endLat;
        }

        public void setEndLat(double endLat) {
            this.endLat = endLat;
        }

        public double getEndLng() {
            return endLng;
        }

        public void setEndLng(double endLng) {
            this.endLng = endLng;
        }

        /**
         * An int code that defaults to 0; this class gives it no meaning and checks no range.
         */
        public int getRelationship() {
            return relationship;
        }

        public void setRelationship(int relationship) {
            this.relationship = relationship;
        }

        public int getDriverUserId() {
            return driverUserId;
        }

        public void setDriverUserId(int driverUserId) {
            this.driverUserId = driverUserId;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public void setBeginAddress(String beginAddress) {
            this.beginAddress = beginAddress;
        }

        public String getEndProvinceName() {
            return endProvinceName;
        }

        public void setEndProvinceName(String endProvinceName) {
            this.endProvinceName = endProvinceName;
        }

        public String getIdCardOrBusLicenseNo() {
            return idCardOrBusLicenseNo;
        }

        public void setIdCardOrBusLicenseNo(String idCardOrBusLicenseNo) {
            this.idCardOrBusLicenseNo = idCardOrBusLicenseNo;
        }

        public int getCompanyUserId() {
            return companyUserId;
        }

        public void setCompanyUserId(int companyUserId) {
            this.companyUserId = companyUserId;
        }

        public String getGoodType() {
            return goodType;
        }

        public void setGoodType(String goodType) {
            this.goodType = goodType;
        }

        /**
         * Returns the int total weight as stored; it is not recomputed from goodWeight or
         * realGoodWeight.
         */
        public int getTotalGoodWeight() {
            return totalGoodWeight;
        }

        public void setTotalGoodWeight(int totalGoodWeight) {
            this.totalGoodWeight = totalGoodWeight;
        }

        public String getBeginProvinceName() {
            return beginProvinceName;
        }

        public void setBeginProvinceName(String beginProvinceName) {
            this.beginProvinceName = beginProvinceName;
        }

        public double getCargoDamage() {
            return cargoDamage;
        }

        public void setCargoDamage(double cargoDamage) {
            this.cargoDamage = cargoDamage;
        }

        public String getEndCityCode() {
            return endCityCode;
        }

        public void setEndCityCode(String endCityCode) {
            this.endCityCode = endCityCode;
        }

        public double getBeginLat() {
            return beginLat;
        }

        public void setBeginLat(double beginLat) {
            this.beginLat = beginLat;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(String vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPrescription() {
            return prescription;
        }

        public void setPrescription(int prescription) {
            this.prescription = prescription;
        }

        public double getBeginLng() {
            return beginLng;
        }

        public void setBeginLng(double beginLng) {
            this.beginLng = beginLng;
        }

        /**
         * Returns the numeric orderState only; the text in orderStateDesc is stored separately and
         * is not produced from this code.
         */
        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getDeliveryOrderPicId() {
            return deliveryOrderPicId;
        }

        public void setDeliveryOrderPicId(String deliveryOrderPicId) {
            this.deliveryOrderPicId = deliveryOrderPicId;
        }

        /**
         * Returns the int id, which is kept apart from the String orderId and orderNo; a Result
         * may have all three set to unrelated values.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Returns text, so arithmetic needs Double.parseDouble, which throws NullPointerException
         * when the value is null and NumberFormatException for text that is not a number.
         */
        public String getRealOrderAmt() {
            return realOrderAmt;
        }

        public void setRealOrderAmt(String realOrderAmt) {
            this.realOrderAmt = realOrderAmt;
        }

        public double getRealGoodWeight() {
            return realGoodWeight;
        }

        public void setRealGoodWeight(double realGoodWeight) {
            this.realGoodWeight = realGoodWeight;
        }

        /**
         * These are the field declarations for the getters above; as everywhere in Result,
         * reference fields start null and primitive fields start at 0 or 0.0.
         */
        private String beginAreaName;//装货区域
        private double endLat;//卸货纬度
        private double endLng;//卸货经度
        private int relationship;
        private int driverUserId;//司机用户id
        private String beginAddress;//装货地址
        private String endProvinceName;//到达省份
        private String idCardOrBusLicenseNo;//身份证或营业执照号
        private int companyUserId;//公司用户ID
        private String goodType;//货物类型
        private int totalGoodWeight;//总货物重量
        private String beginProvinceName;//装货省份
        private double cargoDamage;//赔付货损
        private String endCityCode;//	   结束城市code
        private double beginLat;//	   装货纬度
        private String createBy;//	   创建人
        private String vehicleLength;//车辆长度
        private String createTime;//创建时间
        /**
         * An int that defaults to 0; within this class only getPrescription reads it.
         */
        private int prescription;
        private double beginLng;//	   装货经度
        private int orderState;
        private String deliveryOrderPicId;//	   送货单图片id
        /**
         * Three order identifiers live side by side: the int id, the String orderId and the String
         * orderNo. Each is set on its own, and none is derived from another.
         */
        private int id;
        private String orderNo;//订单编号
        private String realOrderAmt;//实收运费
        private double realGoodWeight;//实际发货量

        /**
         * takePhone and takeName are stored separately from extractPhone and extractName declared
         * above; the class does not relate the two pairs.
         */
        private String takePhone;//	   联系方式
        private int goodId;
        private String beginAreaCode;
        private String useVehicleType;
        private String endCityName;
        private int goodsUnitPrice;
        private String beginCityName;//	   开始城市
        private String takeName;//	   联系人
        private String endAddress;//	   结束地址
        private String createName;//	   创建人名称
        private String startDate;//	         开始时间
        private String endAreaName;//	   结束区域名称
        /**
         * status is distinct from orderState, auditStatus and abnormalState; all four are int,
         * start at 0, and are never compared with each other here.
         */
        private int status;
        private String beginProvinceCode;//	   开始省
        private String goodSubType;//	   货物子类型
        private String goodNo;//	   货物单号
        /**
         * Free text with no length or format check; it is null until setContent is called.
         */
        private String content;
    }
}
