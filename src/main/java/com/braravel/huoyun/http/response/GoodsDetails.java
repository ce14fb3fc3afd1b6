/*
 * Parses the details of one goods listing: packing, weight, payment and vehicle fields as strings,
 * plus a summary of the cargo owner.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;

/** 货源详情。 */
public class GoodsDetails extends BaseBean {
    private Result result;

    public Result getResult() { return result; }

    public static class Result implements Serializable {
        private String bagType;
        /**
         * Reuses the cargo owner type nested in ResultClassBean records, so any field change there
         * also changes what this response reads; it is null when the key is absent.
         */
        private ResultClassBean.Result.Records.CargoOwnerInfoVo cargoOwnerInfoVo;
        private String driverPayType;
        private String goodWeight;
        private String payType;
        private String useVehicleType;
        private String vehicleLength;
        private String vehicleType;

        public String getBagType() { return bagType; }
        public ResultClassBean.Result.Records.CargoOwnerInfoVo getCargoOwnerInfoVo() { return cargoOwnerInfoVo; }
        public String getDriverPayType() { return driverPayType; }
        public String getGoodWeight() { return goodWeight; }
        public String getPayType() { return payType; }
        public String getUseVehicleType() { return useVehicleType; }
        public String getVehicleLength() { return vehicleLength; }
        public String getVehicleType() { return vehicleType; }
    }
}
