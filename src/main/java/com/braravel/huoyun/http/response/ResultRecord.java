/*
 * Response model for the detail of a single order: result is one Result holding that order's
 * route, cargo, pricing, timing, document ids and state. Result does not declare its own owner,
 * company, driver and platform types but borrows them from ResultClassBean.Result.Records, so a
 * change to those types also changes what this class can hold. Result has only getters, so its
 * values come solely from whatever builds it from the response. Any field that is not filled stays
 * null, 0 or 0.0.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;

/** 订单详情（司机端）：result 是一个订单对象。 */
public class ResultRecord extends BaseBean {
    /**
     * Null when never assigned, so reading any order field has to start with a null check here.
     */
    private Result result;

    public Result getResult() { return result; }

    /**
     * Serializing this object also serializes the four nested ResultClassBean objects, so those
     * types must be Serializable too.
     */
    public static class Result implements Serializable {
        private int abnormalState;
        private String approvedLoad;
        private String bagType;
        private String beginAddress;
        private String beginAreaName;
        private String beginCityName;
        private String business;
        private double cargoDamage;
        /**
         * The owner and the company share one type, CargoOwnerInfoVo, so code that handles one can
         * be reused for the other. Either one may be null on its own.
         */
        private ResultClassBean.Result.Records.CargoOwnerInfoVo cargoOwnerInfoVo;
        private ResultClassBean.Result.Records.CargoOwnerInfoVo companyInfoVo;
        private String content;
        private String createTime;
        private String deliveryOrderContractId;
        private String deliveryOrderPicId;
        private String dischargeEnclosure;
        /**
         * Driver data uses the AppointDriverInfoVo type from ResultClassBean, not a driver type
         * declared in this file.
         */
        private ResultClassBean.Result.Records.AppointDriverInfoVo driverInfoVo;
        private String driverPayType;
        /**
         * Price fields mix types: driverTotalPrice and realOrderAmt are Strings, while
         * driverUnitPrice and goodsUnitPrice are doubles. The string amounts must be parsed, with
         * null or blank values handled, before any arithmetic.
         */
        private String driverTotalPrice;
        private double driverUnitPrice;
        private String endAddress;
        private String endAreaName;
        private String endCityName;
        /**
         * endDate, startDate, createTime, loadingTime and the two estimate times are plain
         * Strings. This class neither parses them nor checks their format.
         */
        private String endDate;
        /**
         * endLat and endLng default to 0.0 when missing, and here that cannot be told apart from a
         * real 0 coordinate.
         */
        private double endLat;
        private double endLng;
        private String estimateDischargeTime;
        private String estimateLoadingTime;
        private String extractName;
        private String extractPhone;
        private String goodSubType;
        private double goodsUnitPrice;
        private String goodType;
        /**
         * goodWeight is a String, while realGoodWeight and transGoodWeight are doubles, so
         * goodWeight must be converted before they are compared.
         */
        private String goodWeight;
        private int id;
        private String invoicing;
        private String isInsure;
        private String loadingTime;
        private String manCarOrderPicId;
        private String manGoodsOrderPicId;
        private String orderNo;
        /**
         * orderState, abnormalState and prescription are raw ints; this class maps none of their
         * values to a meaning.
         */
        private int orderState;
        private String piece;
        private ResultClassBean.Result.Records.PlatformInfoVo platformInfoVo;
        private int prescription;
        private String pretendEnclosure;
        private String pricingMethod;
        private String pricingType;
        private double realGoodWeight;
        private String realOrderAmt;
        private String receiptOrderPicId;
        private String startDate;
        private String takeName;
        private String takePhone;
        private double transGoodWeight;
        private String useVehicleType;
        private String volume;

        public int getAbnormalState() { return abnormalState; }
        public String getApprovedLoad() { return approvedLoad; }
        public String getBagType() { return bagType; }
        public String getBeginAddress() { return beginAddress; }
        public String getBeginAreaName() { return beginAreaName; }
        public String getBeginCityName() { return beginCityName; }
        public String getBusiness() { return business; }
        public double getCargoDamage() { return cargoDamage; }
        public ResultClassBean.Result.Records.CargoOwnerInfoVo getCargoOwnerInfoVo() { return cargoOwnerInfoVo; }
        public ResultClassBean.Result.Records.CargoOwnerInfoVo getCompanyInfoVo() { return companyInfoVo; }
        public String getContent() { return content; }
        public String getCreateTime() { return createTime; }
        public String getDeliveryOrderContractId() { return deliveryOrderContractId; }
        public String getDeliveryOrderPicId() { return deliveryOrderPicId; }
        public String getDischargeEnclosure() { return dischargeEnclosure; }
        public ResultClassBean.Result.Records.AppointDriverInfoVo getDriverInfoVo() { return driverInfoVo; }
        public String getDriverPayType() { return driverPayType; }
        public String getDriverTotalPrice() { return driverTotalPrice; }
        public double getDriverUnitPrice() { return driverUnitPrice; }
        public String getEndAddress() { return endAddress; }
        public String getEndAreaName() { return endAreaName; }
        public String getEndCityName() { return endCityName; }
        public String getEndDate() { return endDate; }
        public double getEndLat() { return endLat; }
        public double getEndLng() { return endLng; }
        public String getEstimateDischargeTime() { return estimateDischargeTime; }
        public String getEstimateLoadingTime() { return estimateLoadingTime; }
        public String getExtractName() { return extractName; }
        public String getExtractPhone() { return extractPhone; }
        public String getGoodSubType() { return goodSubType; }
        public double getGoodsUnitPrice() { return goodsUnitPrice; }
        public String getGoodType() { return goodType; }
        public String getGoodWeight() { return goodWeight; }
        public int getId() { return id; }
        public String getInvoicing() { return invoicing; }
        public String getIsInsure() { return isInsure; }
        public String getLoadingTime() { return loadingTime; }
        public String getManCarOrderPicId() { return manCarOrderPicId; }
        public String getManGoodsOrderPicId() { return manGoodsOrderPicId; }
        public String getOrderNo() { return orderNo; }
        public int getOrderState() { return orderState; }
        public String getPiece() { return piece; }
        public ResultClassBean.Result.Records.PlatformInfoVo getPlatformInfoVo() { return platformInfoVo; }
        public int getPrescription() { return prescription; }
        public String getPretendEnclosure() { return pretendEnclosure; }
        public String getPricingMethod() { return pricingMethod; }
        public String getPricingType() { return pricingType; }
        public double getRealGoodWeight() { return realGoodWeight; }
        public String getRealOrderAmt() { return realOrderAmt; }
        public String getReceiptOrderPicId() { return receiptOrderPicId; }
        public String getStartDate() { return startDate; }
        public String getTakeName() { return takeName; }
        public String getTakePhone() { return takePhone; }
        public double getTransGoodWeight() { return transGoodWeight; }
        public String getUseVehicleType() { return useVehicleType; }
        public String getVolume() { return volume; }
    }
}
