/*
 * Parses the shared response whose result is one object holding the union of many endpoints'
 * fields: vehicle and licence data, company data, balances, paging counts and nested lists. Gson
 * fills each field from the JSON key of the same name, and keys an endpoint leaves out stay null,
 * 0, 0.0 or false. The result field goes through ScalarOrObject, so a bare string, number or
 * boolean result still gives a Result whose toString() returns that value. The nested types model
 * list entries and embedded company, driver and platform summaries.
 */
package com.braravel.huoyun.http.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * 通用返回：result 是一个对象（各接口字段的并集）。列表接口有两种分页：records + total（IPage）或 content + totalElements（Page）。
 * 少数接口（上传文件、未读消息）的 result 是一个标量（文件 id 等），此时 getResult() 的 toString() 就是这个值。
 */
public class ResultClassBean extends BaseBean {
    /**
     * The annotation binds ScalarOrObject to this field alone; Result has no adapter of its own,
     * so anywhere else it is read with plain field mapping.
     */
    @JsonAdapter(ScalarOrObject.class)
    private Result result;

    /**
     * Null when the key is missing or JSON null; for a scalar result, every getter on the returned
     * Result gives null or 0 and only toString() carries the value.
     */
    public Result getResult() { return result; }

    /** 让 result 既可以是对象，也可以是字符串/数字/布尔（存进 Result 的 value）。 */
    public static final class ScalarOrObject implements TypeAdapterFactory {
        /**
         * Wraps the adapter Gson would otherwise use for the field's type and checks the next
         * token before choosing how to read it.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Passing this factory as the one to skip returns the adapter Gson would pick if this
            // factory were not there, which maps Result field by field.
            TypeAdapter<T> object = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                // Writing always goes through the plain adapter, so a Result is written as an
                // object; Gson skips transient fields by default, so value is not written.
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    object.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Peeking does not consume the token, so the plain adapter can still read an
                    // object starting at the same position.
                    JsonToken token = in.peek();
                    // Anything other than a string, number or boolean, including an object, null
                    // or an array, goes to the plain adapter; a JSON null therefore gives a null
                    // result.
                    if (token != JsonToken.STRING && token != JsonToken.NUMBER && token != JsonToken.BOOLEAN) {
                        return object.read(in);
                    }
                    // A fresh Result keeps all its other fields at their defaults; only value is
                    // filled.
                    Result result = new Result();
                    // Strings and numbers are read as their literal text, so 42 gives "42" and
                    // 3.50 gives "3.50"; booleans need nextBoolean because nextString rejects
                    // them, so true becomes "true".
                    result.value = token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
                    // The cast holds because the annotation sits only on a field of type Result,
                    // so T is Result here.
                    return (T) result;
                }
            };
        }
    }

    /**
     * One object type serves many endpoints, and each fills only the fields it sends. It
     * implements Serializable, and every nested type it holds does too, which Java serialization
     * of the whole object requires; a Result sent that way loses value, because transient fields
     * are skipped.
     */
    public static class Result implements Serializable {
        /**
         * addr and address are separate keys with separate fields; neither falls back to the other
         * when empty.
         */
        private String addr;
        private String address;
        private String androidDownload;
        private String androidEdition;
        /**
         * A nested object parsed with the AppointCompanyInfoVo type declared below; null when the
         * key is missing.
         */
        private AppointCompanyInfoVo appointCompanyInfoVo;
        /**
         * Int fields such as this one read as 0 when the key is missing or null, so 0 cannot be
         * told apart from an absent value.
         */
        private int appointState;
        private String approvedCapacity;
        /**
         * Vehicle measurements such as approvedLoad, grossMass, unladenMass and overallDimension
         * are strings, so units and formatting stay exactly as the server sends them and must be
         * parsed before any arithmetic.
         */
        private String approvedLoad;
        private String archiveNo;
        private String bankCode;
        private String bankName;
        private String birth;
        private String business;
        /**
         * Key matching is exact and case-sensitive with Gson's default naming, so the JSON must
         * spell this one with FileID, but companyLicenseFileId and the ID card fields with FileId.
         */
        private String busLicenseOrCardPicFileID;
        private String capital;
        private String certNo;
        private String colorType;
        private String companyLicenseFileId;
        private String companyName;
        private String companyPhone;
        private String companyUserName;
        private String companyUserPhone;
        /**
         * List fields stay null, not empty, when the key is missing, so they need a null check
         * before iterating.
         */
        private List<Content> content;
        private String customer;
        private String driverBackPicFileID;
        private String driverFontPicFileID;
        private String driverType;
        /**
         * driverVos entries use DriverVos, a flat driver summary that is a different type from the
         * AppointDriverInfoVo used inside records.
         */
        private List<DriverVos> driverVos;
        private String endDate;
        private String engineNum;
        /**
         * evaluateId is a long, wider than the int ids in Records and DriverVos.
         */
        private long evaluateId;
        private int evaluationTimes;
        private String fileId;
        private String fileNo;
        /**
         * Money amounts such as finishedBalance and totalCharge are doubles, so a value like 0.1
         * is stored in binary floating point and may show extra digits after arithmetic.
         */
        private double finishedBalance;
        private String grossMass;
        /**
         * id is a String here but an int in Records, so the same key parses to different types
         * depending on where it appears.
         */
        private String id;
        private String idCardBackPicFileId;
        private String idCardFontPicFileId;
        private String inspectionRecord;
        /**
         * isForcedUpdate is kept as text, not a boolean, and holds whatever string or number the
         * server sends, read as text.
         */
        private String isForcedUpdate;
        private String issue;
        private String issueDate;
        private String issuingAuthority;
        /**
         * The scores loadingUnloading, settlement, sourceGoods and traffic are ints and default to
         * 0; the same keys are ints in EvaluteListBean records as well.
         */
        private int loadingUnloading;
        private String model;
        private String name;
        private String nationality;
        private String nickName;
        private String num;
        private String oilType;
        private String overallDimension;
        private List<Records> records;
        private String registerDate;
        private String relationType;
        private String roadOperPermitPicFileID;
        private String roadPermitNo;
        private String roadPermitNoDate;
        /**
         * serviceCnt and serviceUvCnt are strings, unlike total and evaluationTimes, so they must
         * be parsed before they can be compared or added.
         */
        private String serviceCnt;
        private String serviceUvCnt;
        private int settlement;
        private String sex;
        private String socialCreditOrCardNo;
        private int sourceGoods;
        private String startDate;
        private String street;
        /**
         * total and totalElements are ints that default to 0, so an empty page and a missing count
         * look the same.
         */
        private int total;
        private double totalCharge;
        private int totalElements;
        private String tractionMass;
        private int traffic;
        private String trailerLicenseBackPicFileID;
        private String trailerLicenseFontPicFileID;
        private String trailerWorkLicenseFileID;
        private String type;
        private String unladenMass;
        private String useCharacter;
        private String validityPeriodDate;
        private String vehicleCodeType;
        private String vehicleLength;
        private String vehicleLicenseBackPicFileID;
        private String vehicleLicenseFontPicFileID;
        private String vehicleNum;
        private String vehicleOwner;
        private String vehicleOwnerPhoneNo;
        private String vehicleType;
        private String vehicleWorkLicenseFileID;
        private String vin;
        private String workFileNo;
        private String workLicenseExpiryTime;
        private String workLicenseNo;
        private String workLicensePicFileId;
        /**
         * Picture id fields are strings with setters, so an id taken from a scalar result's
         * toString() can be stored in them.
         */
        private String xszFyBmPicFileID;
        private String xszGcFyBmPicFileID;

        /**
         * Getters return fields as stored, including the list objects themselves rather than
         * copies. Only some fields have setters; the rest change only through parsing.
         */
        public String getAddr() { return addr; }
        public void setAddr(String addr) { this.addr = addr; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getAndroidDownload() { return androidDownload; }
        public String getAndroidEdition() { return androidEdition; }
        public AppointCompanyInfoVo getAppointCompanyInfoVo() { return appointCompanyInfoVo; }
        public int getAppointState() { return appointState; }
        public String getApprovedCapacity() { return approvedCapacity; }
        public String getApprovedLoad() { return approvedLoad; }
        public void setApprovedLoad(String approvedLoad) { this.approvedLoad = approvedLoad; }
        public String getArchiveNo() { return archiveNo; }
        public void setArchiveNo(String archiveNo) { this.archiveNo = archiveNo; }
        public String getBankCode() { return bankCode; }
        public String getBankName() { return bankName; }
        public String getBirth() { return birth; }
        /**
         * Setters such as this one change only this object and do no format check on the text.
         */
        public void setBirth(String birth) { this.birth = birth; }
        public String getBusiness() { return business; }
        public void setBusiness(String business) { this.business = business; }
        public String getBusLicenseOrCardPicFileID() { return busLicenseOrCardPicFileID; }
        public void setBusLicenseOrCardPicFileID(String busLicenseOrCardPicFileID) { this.busLicenseOrCardPicFileID = busLicenseOrCardPicFileID; }
        public String getCapital() { return capital; }
        public void setCapital(String capital) { this.capital = capital; }
        public String getCertNo() { return certNo; }
        public void setCertNo(String certNo) { this.certNo = certNo; }
        public String getColorType() { return colorType; }
        public String getCompanyLicenseFileId() { return companyLicenseFileId; }
        public void setCompanyLicenseFileId(String companyLicenseFileId) { this.companyLicenseFileId = companyLicenseFileId; }
        public String getCompanyName() { return companyName; }
        public void setCompanyName(String companyName) { this.companyName = companyName; }
        public String getCompanyPhone() { return companyPhone; }
        public String getCompanyUserName() { return companyUserName; }
        public void setCompanyUserName(String companyUserName) { this.companyUserName = companyUserName; }
        public String getCompanyUserPhone() { return companyUserPhone; }
        public List<Content> getContent() { return content; }
        public String getCustomer() { return customer; }
        public String getDriverBackPicFileID() { return driverBackPicFileID; }
        public void setDriverBackPicFileID(String driverBackPicFileID) { this.driverBackPicFileID = driverBackPicFileID; }
        public String getDriverFontPicFileID() { return driverFontPicFileID; }
        public void setDriverFontPicFileID(String driverFontPicFileID) { this.driverFontPicFileID = driverFontPicFileID; }
        public String getDriverType() { return driverType; }
        public void setDriverType(String driverType) { this.driverType = driverType; }
        /**
         * Returns null, not an empty list, when the key is absent.
         */
        public List<DriverVos> getDriverVos() { return driverVos; }
        public String getEndDate() { return endDate; }
        public void setEndDate(String endDate) { this.endDate = endDate; }
        public String getEngineNum() { return engineNum; }
        public void setEngineNum(String engineNum) { this.engineNum = engineNum; }
        /**
         * Returns a long; storing it in an int would truncate ids above 2,147,483,647.
         */
        public long getEvaluateId() { return evaluateId; }
        public int getEvaluationTimes() { return evaluationTimes; }
        public String getFileId() { return fileId; }
        public String getFileNo() { return fileNo; }
        public void setFileNo(String fileNo) { this.fileNo = fileNo; }
        public double getFinishedBalance() { return finishedBalance; }
        public String getGrossMass() { return grossMass; }
        public void setGrossMass(String grossMass) { this.grossMass = grossMass; }
        public String getId() { return id; }
        public String getIdCardBackPicFileId() { return idCardBackPicFileId; }
        public void setIdCardBackPicFileId(String idCardBackPicFileId) { this.idCardBackPicFileId = idCardBackPicFileId; }
        public String getIdCardFontPicFileId() { return idCardFontPicFileId; }
        public void setIdCardFontPicFileId(String idCardFontPicFileId) { this.idCardFontPicFileId = idCardFontPicFileId; }
        public String getInspectionRecord() { return inspectionRecord; }
        public void setInspectionRecord(String inspectionRecord) { this.inspectionRecord = inspectionRecord; }
        /**
         * Returns the raw text; no conversion to a boolean happens here.
         */
        public String getIsForcedUpdate() { return isForcedUpdate; }
        public String getIssue() { return issue; }
        public void setIssue(String issue) { this.issue = issue; }
        public String getIssueDate() { return issueDate; }
        public void setIssueDate(String issueDate) { this.issueDate = issueDate; }
        public String getIssuingAuthority() { return issuingAuthority; }
        public void setIssuingAuthority(String issuingAuthority) { this.issuingAuthority = issuingAuthority; }
        public int getLoadingUnloading() { return loadingUnloading; }
        public String getModel() { return model; }
        public void setModel(String model) { this.model = model; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getNationality() { return nationality; }
        public void setNationality(String nationality) { this.nationality = nationality; }
        public String getNickName() { return nickName; }
        public String getNum() { return num; }
        public void setNum(String num) { this.num = num; }
        public String getOilType() { return oilType; }
        public String getOverallDimension() { return overallDimension; }
        public void setOverallDimension(String overallDimension) { this.overallDimension = overallDimension; }
        /**
         * Returns the parsed list, or null when the response uses content paging or sends no list.
         */
        public List<Records> getRecords() { return records; }
        public String getRegisterDate() { return registerDate; }
        public void setRegisterDate(String registerDate) { this.registerDate = registerDate; }
        public String getRelationType() { return relationType; }
        public String getRoadOperPermitPicFileID() { return roadOperPermitPicFileID; }
        public void setRoadOperPermitPicFileID(String roadOperPermitPicFileID) { this.roadOperPermitPicFileID = roadOperPermitPicFileID; }
        public String getRoadPermitNo() { return roadPermitNo; }
        public String getRoadPermitNoDate() { return roadPermitNoDate; }
        public String getServiceCnt() { return serviceCnt; }
        public String getServiceUvCnt() { return serviceUvCnt; }
        public int getSettlement() { return settlement; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getSocialCreditOrCardNo() { return socialCreditOrCardNo; }
        public int getSourceGoods() { return sourceGoods; }
        public String getStartDate() { return startDate; }
        public void setStartDate(String startDate) { this.startDate = startDate; }
        public String getStreet() { return street; }
        /**
         * total belongs with records paging and totalElements with content paging; each returns 0
         * when its key is absent.
         */
        public int getTotal() { return total; }
        /**
         * Returns 0.0 when absent, the same as a real zero charge.
         */
        public double getTotalCharge() { return totalCharge; }
        public int getTotalElements() { return totalElements; }
        public String getTractionMass() { return tractionMass; }
        public void setTractionMass(String tractionMass) { this.tractionMass = tractionMass; }
        public int getTraffic() { return traffic; }
        public String getTrailerLicenseBackPicFileID() { return trailerLicenseBackPicFileID; }
        public void setTrailerLicenseBackPicFileID(String trailerLicenseBackPicFileID) { this.trailerLicenseBackPicFileID = trailerLicenseBackPicFileID; }
        public String getTrailerLicenseFontPicFileID() { return trailerLicenseFontPicFileID; }
        public void setTrailerLicenseFontPicFileID(String trailerLicenseFontPicFileID) { this.trailerLicenseFontPicFileID = trailerLicenseFontPicFileID; }
        public String getTrailerWorkLicenseFileID() { return trailerWorkLicenseFileID; }
        public void setTrailerWorkLicenseFileID(String trailerWorkLicenseFileID) { this.trailerWorkLicenseFileID = trailerWorkLicenseFileID; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getUnladenMass() { return unladenMass; }
        public void setUnladenMass(String unladenMass) { this.unladenMass = unladenMass; }
        public String getUseCharacter() { return useCharacter; }
        public void setUseCharacter(String useCharacter) { this.useCharacter = useCharacter; }
        public String getValidityPeriodDate() { return validityPeriodDate; }
        public String getVehicleCodeType() { return vehicleCodeType; }
        public void setVehicleCodeType(String vehicleCodeType) { this.vehicleCodeType = vehicleCodeType; }
        public String getVehicleLength() { return vehicleLength; }
        public String getVehicleLicenseBackPicFileID() { return vehicleLicenseBackPicFileID; }
        public void setVehicleLicenseBackPicFileID(String vehicleLicenseBackPicFileID) { this.vehicleLicenseBackPicFileID = vehicleLicenseBackPicFileID; }
        public String getVehicleLicenseFontPicFileID() { return vehicleLicenseFontPicFileID; }
        public void setVehicleLicenseFontPicFileID(String vehicleLicenseFontPicFileID) { this.vehicleLicenseFontPicFileID = vehicleLicenseFontPicFileID; }
        public String getVehicleNum() { return vehicleNum; }
        public void setVehicleNum(String vehicleNum) { this.vehicleNum = vehicleNum; }
        public String getVehicleOwner() { return vehicleOwner; }
        public void setVehicleOwner(String vehicleOwner) { this.vehicleOwner = vehicleOwner; }
        public String getVehicleOwnerPhoneNo() { return vehicleOwnerPhoneNo; }
        public String getVehicleType() { return vehicleType; }
        public void setVehicleType(String vehicleType) { this.vehicleType = vehicleType; }
        public String getVehicleWorkLicenseFileID() { return vehicleWorkLicenseFileID; }
        public void setVehicleWorkLicenseFileID(String vehicleWorkLicenseFileID) { this.vehicleWorkLicenseFileID = vehicleWorkLicenseFileID; }
        public String getVin() { return vin; }
        public void setVin(String vin) { this.vin = vin; }
        public String getWorkFileNo() { return workFileNo; }
        public String getWorkLicenseExpiryTime() { return workLicenseExpiryTime; }
        public void setWorkLicenseExpiryTime(String workLicenseExpiryTime) { this.workLicenseExpiryTime = workLicenseExpiryTime; }
        public String getWorkLicenseNo() { return workLicenseNo; }
        public String getWorkLicensePicFileId() { return workLicensePicFileId; }
        public void setWorkLicensePicFileId(String workLicensePicFileId) { this.workLicensePicFileId = workLicensePicFileId; }
        public String getXszFyBmPicFileID() { return xszFyBmPicFileID; }
        public void setXszFyBmPicFileID(String xszFyBmPicFileID) { this.xszFyBmPicFileID = xszFyBmPicFileID; }
        public String getXszGcFyBmPicFileID() { return xszGcFyBmPicFileID; }
        public void setXszGcFyBmPicFileID(String xszGcFyBmPicFileID) { this.xszGcFyBmPicFileID = xszGcFyBmPicFileID; }

        /** result 是标量时（如上传返回的文件 id）的值，对象时为 null。 */
        private transient String value;

        /**
         * Returns the scalar for a scalar result, so a file id of "1024" gives "1024"; for an
         * object result value is null, and Object's default text, class name and hash, is returned
         * instead, which holds no field value.
         */
        @Override
        public String toString() {
            return value != null ? value : super.toString();
        }

        /**
         * Company summary used by both Result and Records; its order count key is the
         * all-lowercase ordernum, while CargoOwnerInfoVo uses orderNum, so each needs its own
         * exact spelling.
         */
        public static class AppointCompanyInfoVo implements Serializable {
            private String avatar;
            private String companyName;
            private String goodRate;
            private String mobile;
            private String ordernum;
            private String street;

            public String getAvatar() { return avatar; }
            public String getCompanyName() { return companyName; }
            public String getGoodRate() { return goodRate; }
            public String getMobile() { return mobile; }
            /**
             * Reads the all-lowercase ordernum key; an orderNum key would leave this null.
             */
            public String getOrdernum() { return ordernum; }
            public String getStreet() { return street; }
        }

        /**
         * One entry of a content-paged list; its content is a String, unlike Result's content
         * list, and searchObject is parsed as a full Records.
         */
        public static class Content implements Serializable {
            private String content;
            private String createTime;
            private String custMess;
            /**
             * Parsed with the full Records type, so any Records key is accepted inside it and
             * missing ones stay at their defaults.
             */
            private Records searchObject;
            private String type;
            private String updateTime;

            public String getContent() { return content; }
            public String getCreateTime() { return createTime; }
            public String getCustMess() { return custMess; }
            public Records getSearchObject() { return searchObject; }
            public String getType() { return type; }
            public String getUpdateTime() { return updateTime; }
        }

        /**
         * Driver summary inside driverVos; userId is an int and reads 0 when absent, while the
         * rest are strings.
         */
        public static class DriverVos implements Serializable {
            private String address;
            private String avatar;
            private String driverCode;
            private String goodRate;
            private String mobile;
            private String nickName;
            private int userId;
            private String vehicleLength;
            private String vehicleType;

            public String getAddress() { return address; }
            public String getAvatar() { return avatar; }
            public String getDriverCode() { return driverCode; }
            public String getGoodRate() { return goodRate; }
            public String getMobile() { return mobile; }
            public String getNickName() { return nickName; }
            public int getUserId() { return userId; }
            public String getVehicleLength() { return vehicleLength; }
            public String getVehicleType() { return vehicleType; }
        }

        /**
         * One entry of a records-paged list, itself a union of fields: each endpoint fills its own
         * subset and the rest stay null, 0 or 0.0.
         */
        public static class Records implements Serializable {
            /**
             * abnormalState, orderState, status and the other int fields read 0 when absent.
             */
            private int abnormalState;
            private String accountDetailsEvent;
            private String accountDetailsState;
            private String accountDetailsType;
            /**
             * amount is text while amountMoney is a double; they are separate keys, and neither is
             * derived from the other.
             */
            private String amount;
            private double amountMoney;
            private AppointCompanyInfoVo appointCompanyInfoVo;
            private AppointDriverInfoVo appointDriverInfoVo;
            private int appointState;
            private String approvedLoad;
            private String bagType;
            private double balance;
            private String beginAddress;
            private String beginAreaCode;
            private String beginAreaName;
            private String beginCityName;
            /**
             * Coordinates are doubles that default to 0.0, so a missing position reads as latitude
             * 0, longitude 0 rather than null.
             */
            private double beginLat;
            private double beginLng;
            private String beginProvinceName;
            private String business;
            private String cardName;
            private String cardNumber;
            private double cargoDamage;
            /**
             * cargoOwnerInfoVo, companyInfoVo and companySettleUserVo share the CargoOwnerInfoVo
             * type, so all three keys are read with the same field names.
             */
            private CargoOwnerInfoVo cargoOwnerInfoVo;
            private String channelAcount;
            private String channelName;
            private CargoOwnerInfoVo companyInfoVo;
            private CargoOwnerInfoVo companySettleUserVo;
            private int companyUserId;
            private String content;
            private String createTime;
            /**
             * deliveryOrderContractId is an int, deliveryOrderPicId and receiptOrderPicId are
             * strings, and manCarOrderPicId and manGoodsOrderPicId are Integer; each must be read
             * with its own type.
             */
            private int deliveryOrderContractId;
            private String deliveryOrderPicId;
            private String describeInfo;
            private String dischargeEnclosure;
            private String driverCnt;
            /**
             * driverInfoVo and appointDriverInfoVo share AppointDriverInfoVo; only driverInfoVo
             * has a setter in Records.
             */
            private AppointDriverInfoVo driverInfoVo;
            private String driverMaximum;
            private String driverName;
            private String driverPayType;
            private String driverPhone;
            private String driverTotalPrice;
            private String driverType;
            /**
             * driverUnitPrice and goodsUnitPrice are doubles, while driverTotalPrice,
             * freightUnitPrice and maximumFreight are strings, so mixing them needs a parse first.
             */
            private double driverUnitPrice;
            private int driverUserId;
            private String endAddress;
            private String endAreaCode;
            private String endAreaName;
            private String endCityName;
            private String endDate;
            private double endLat;
            private double endLng;
            private String endProvinceName;
            private String estimateDischargeTime;
            private String estimateLoadingTime;
            private String extractName;
            private String extractPhone;
            private String freightUnitPrice;
            private String fullName;
            private int goodId;
            private String goodNo;
            private String goodSubType;
            private double goodsUnitPrice;
            private String goodType;
            private String goodWeight;
            private int groupId;
            /**
             * grouptype is spelled with a lowercase t, so the JSON key must match that spelling
             * exactly.
             */
            private int grouptype;
            private int id;
            private String idCardOrBusLicenseNo;
            private String idNumber;
            private String invoicing;
            private String isInsure;
            private String loadingTime;
            /**
             * These two ids are boxed Integer, so a missing key gives null rather than 0, and
             * unboxing such a value into an int throws NullPointerException.
             */
            private Integer manCarOrderPicId;
            private Integer manGoodsOrderPicId;
            private String maximumFreight;
            private String nickname;
            private int orderId;
            private String orderNo;
            private int orderState;
            private String orderStateDesc;
            private String payType;
            private String phone;
            private String piece;
            private PlatformInfoVo platformInfoVo;
            private int prescription;
            private String pretendEnclosure;
            private String pricingMethod;
            private String pricingType;
            /**
             * realGoodWeight and transGoodWeight are doubles here but strings in EvaluteListBean
             * and the driver quotation beans, while goodWeight and totalGoodWeight are strings;
             * Gson also reads a quoted number into a double field.
             */
            private double realGoodWeight;
            private String realOrderAmt;
            private String receiptOrderPicId;
            private String relationship;
            private String remarks;
            private String serialNumber;
            private String settleBillId;
            private String startDate;
            private int status;
            private String takeName;
            private String takePhone;
            private String totalGoodWeight;
            private double transGoodWeight;
            private String updateTime;
            private String username;
            private String useVehicleType;
            private String vehicleCnt;
            private int vehicleId;
            private String vehicleLength;
            private String vehicleNum;
            private String vehicleOwner;
            private String vehicleType;
            private String volume;

            /**
             * Records accessors follow the same rule as Result: getters return stored values, and
             * only fields with setters can be changed after parsing.
             */
            public int getAbnormalState() { return abnormalState; }
            public void setAbnormalState(int abnormalState) { this.abnormalState = abnormalState; }
            public String getAccountDetailsEvent() { return accountDetailsEvent; }
            public String getAccountDetailsState() { return accountDetailsState; }
            public String getAccountDetailsType() { return accountDetailsType; }
            public String getAmount() { return amount; }
            public double getAmountMoney() { return amountMoney; }
            public AppointCompanyInfoVo getAppointCompanyInfoVo() { return appointCompanyInfoVo; }
            public AppointDriverInfoVo getAppointDriverInfoVo() { return appointDriverInfoVo; }
            public int getAppointState() { return appointState; }
            public void setApprovedLoad(String approvedLoad) { this.approvedLoad = approvedLoad; }
            public String getBagType() { return bagType; }
            public void setBagType(String bagType) { this.bagType = bagType; }
            public double getBalance() { return balance; }
            public String getBeginAddress() { return beginAddress; }
            public void setBeginAddress(String beginAddress) { this.beginAddress = beginAddress; }
            public String getBeginAreaCode() { return beginAreaCode; }
            public String getBeginAreaName() { return beginAreaName; }
            public void setBeginAreaName(String beginAreaName) { this.beginAreaName = beginAreaName; }
            public String getBeginCityName() { return beginCityName; }
            public void setBeginCityName(String beginCityName) { this.beginCityName = beginCityName; }
            /**
             * A 0.0 result may mean the key was absent rather than a real coordinate.
             */
            public double getBeginLat() { return beginLat; }
            public double getBeginLng() { return beginLng; }
            public String getBeginProvinceName() { return beginProvinceName; }
            public String getBusiness() { return business; }
            public void setBusiness(String business) { this.business = business; }
            public String getCardName() { return cardName; }
            public String getCardNumber() { return cardNumber; }
            public double getCargoDamage() { return cargoDamage; }
            public void setCargoDamage(double cargoDamage) { this.cargoDamage = cargoDamage; }
            /**
             * Null when the key is absent, so check it before reading its fields.
             */
            public CargoOwnerInfoVo getCargoOwnerInfoVo() { return cargoOwnerInfoVo; }
            public String getChannelAcount() { return channelAcount; }
            public String getChannelName() { return channelName; }
            public CargoOwnerInfoVo getCompanyInfoVo() { return companyInfoVo; }
            public CargoOwnerInfoVo getCompanySettleUserVo() { return companySettleUserVo; }
            public int getCompanyUserId() { return companyUserId; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public int getDeliveryOrderContractId() { return deliveryOrderContractId; }
            public void setDeliveryOrderContractId(int deliveryOrderContractId) { this.deliveryOrderContractId = deliveryOrderContractId; }
            public String getDeliveryOrderPicId() { return deliveryOrderPicId; }
            public void setDeliveryOrderPicId(String deliveryOrderPicId) { this.deliveryOrderPicId = deliveryOrderPicId; }
            public String getDescribeInfo() { return describeInfo; }
            public String getDischargeEnclosure() { return dischargeEnclosure; }
            public void setDischargeEnclosure(String dischargeEnclosure) { this.dischargeEnclosure = dischargeEnclosure; }
            public String getDriverCnt() { return driverCnt; }
            public AppointDriverInfoVo getDriverInfoVo() { return driverInfoVo; }
            public void setDriverInfoVo(AppointDriverInfoVo driverInfoVo) { this.driverInfoVo = driverInfoVo; }
            public String getDriverMaximum() { return driverMaximum; }
            public String getDriverName() { return driverName; }
            public String getDriverPayType() { return driverPayType; }
            public void setDriverPayType(String driverPayType) { this.driverPayType = driverPayType; }
            public String getDriverPhone() { return driverPhone; }
            public String getDriverTotalPrice() { return driverTotalPrice; }
            public void setDriverTotalPrice(String driverTotalPrice) { this.driverTotalPrice = driverTotalPrice; }
            public String getDriverType() { return driverType; }
            public double getDriverUnitPrice() { return driverUnitPrice; }
            public void setDriverUnitPrice(double driverUnitPrice) { this.driverUnitPrice = driverUnitPrice; }
            public int getDriverUserId() { return driverUserId; }
            public String getEndAddress() { return endAddress; }
            public void setEndAddress(String endAddress) { this.endAddress = endAddress; }
            public String getEndAreaCode() { return endAreaCode; }
            public String getEndAreaName() { return endAreaName; }
            public void setEndAreaName(String endAreaName) { this.endAreaName = endAreaName; }
            public String getEndCityName() { return endCityName; }
            public void setEndCityName(String endCityName) { this.endCityName = endCityName; }
            public String getEndDate() { return endDate; }
            public void setEndDate(String endDate) { this.endDate = endDate; }
            public double getEndLat() { return endLat; }
            public double getEndLng() { return endLng; }
            public String getEndProvinceName() { return endProvinceName; }
            public String getEstimateDischargeTime() { return estimateDischargeTime; }
            public void setEstimateDischargeTime(String estimateDischargeTime) { this.estimateDischargeTime = estimateDischargeTime; }
            public String getEstimateLoadingTime() { return estimateLoadingTime; }
            public void setEstimateLoadingTime(String estimateLoadingTime) { this.estimateLoadingTime = estimateLoadingTime; }
            public String getExtractName() { return extractName; }
            public void setExtractName(String extractName) { this.extractName = extractName; }
            public String getExtractPhone() { return extractPhone; }
            public void setExtractPhone(String extractPhone) { this.extractPhone = extractPhone; }
            public String getFreightUnitPrice() { return freightUnitPrice; }
            public String getFullName() { return fullName; }
            public int getGoodId() { return goodId; }
            public String getGoodNo() { return goodNo; }
            public String getGoodSubType() { return goodSubType; }
            public void setGoodSubType(String goodSubType) { this.goodSubType = goodSubType; }
            public double getGoodsUnitPrice() { return goodsUnitPrice; }
            public void setGoodsUnitPrice(double goodsUnitPrice) { this.goodsUnitPrice = goodsUnitPrice; }
            public String getGoodType() { return goodType; }
            public void setGoodType(String goodType) { this.goodType = goodType; }
            public String getGoodWeight() { return goodWeight; }
            public void setGoodWeight(String goodWeight) { this.goodWeight = goodWeight; }
            public int getGroupId() { return groupId; }
            public int getGrouptype() { return grouptype; }
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getIdCardOrBusLicenseNo() { return idCardOrBusLicenseNo; }
            public String getIdNumber() { return idNumber; }
            public String getInvoicing() { return invoicing; }
            public void setInvoicing(String invoicing) { this.invoicing = invoicing; }
            public String getIsInsure() { return isInsure; }
            public void setIsInsure(String isInsure) { this.isInsure = isInsure; }
            public String getLoadingTime() { return loadingTime; }
            public void setLoadingTime(String loadingTime) { this.loadingTime = loadingTime; }
            /**
             * Returns null when the key was absent; compare against null before unboxing.
             */
            public Integer getManCarOrderPicId() { return manCarOrderPicId; }
            public void setManCarOrderPicId(Integer manCarOrderPicId) { this.manCarOrderPicId = manCarOrderPicId; }
            public Integer getManGoodsOrderPicId() { return manGoodsOrderPicId; }
            public void setManGoodsOrderPicId(Integer manGoodsOrderPicId) { this.manGoodsOrderPicId = manGoodsOrderPicId; }
            public String getMaximumFreight() { return maximumFreight; }
            public String getNickname() { return nickname; }
            public int getOrderId() { return orderId; }
            public String getOrderNo() { return orderNo; }
            public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
            /**
             * orderState can be overwritten locally; orderStateDesc is separate text and this
             * setter does not update it.
             */
            public int getOrderState() { return orderState; }
            public void setOrderState(int orderState) { this.orderState = orderState; }
            public String getOrderStateDesc() { return orderStateDesc; }
            public String getPayType() { return payType; }
            public String getPhone() { return phone; }
            public String getPiece() { return piece; }
            public void setPiece(String piece) { this.piece = piece; }
            /**
             * Null when the key is absent, unless setPlatformInfoVo has stored one.
             */
            public PlatformInfoVo getPlatformInfoVo() { return platformInfoVo; }
            public void setPlatformInfoVo(PlatformInfoVo platformInfoVo) { this.platformInfoVo = platformInfoVo; }
            public int getPrescription() { return prescription; }
            public void setPrescription(int prescription) { this.prescription = prescription; }
            public String getPretendEnclosure() { return pretendEnclosure; }
            public void setPretendEnclosure(String pretendEnclosure) { this.pretendEnclosure = pretendEnclosure; }
            public String getPricingMethod() { return pricingMethod; }
            public void setPricingMethod(String pricingMethod) { this.pricingMethod = pricingMethod; }
            public String getPricingType() { return pricingType; }
            public void setPricingType(String pricingType) { this.pricingType = pricingType; }
            public double getRealGoodWeight() { return realGoodWeight; }
            public void setRealGoodWeight(double realGoodWeight) { this.realGoodWeight = realGoodWeight; }
            public void setRealOrderAmt(String realOrderAmt) { this.realOrderAmt = realOrderAmt; }
            public String getReceiptOrderPicId() { return receiptOrderPicId; }
            public void setReceiptOrderPicId(String receiptOrderPicId) { this.receiptOrderPicId = receiptOrderPicId; }
            public String getRelationship() { return relationship; }
            public String getRemarks() { return remarks; }
            public String getSerialNumber() { return serialNumber; }
            public String getSettleBillId() { return settleBillId; }
            public String getStartDate() { return startDate; }
            public void setStartDate(String startDate) { this.startDate = startDate; }
            public int getStatus() { return status; }
            public String getTakeName() { return takeName; }
            public void setTakeName(String takeName) { this.takeName = takeName; }
            public String getTakePhone() { return takePhone; }
            public void setTakePhone(String takePhone) { this.takePhone = takePhone; }
            public String getTotalGoodWeight() { return totalGoodWeight; }
            public double getTransGoodWeight() { return transGoodWeight; }
            public void setTransGoodWeight(double transGoodWeight) { this.transGoodWeight = transGoodWeight; }
            public String getUpdateTime() { return updateTime; }
            public String getUsername() { return username; }
            public String getUseVehicleType() { return useVehicleType; }
            public void setUseVehicleType(String useVehicleType) { this.useVehicleType = useVehicleType; }
            public String getVehicleCnt() { return vehicleCnt; }
            public int getVehicleId() { return vehicleId; }
            public String getVehicleLength() { return vehicleLength; }
            public String getVehicleNum() { return vehicleNum; }
            public String getVehicleOwner() { return vehicleOwner; }
            public String getVehicleType() { return vehicleType; }
            public String getVolume() { return volume; }
            public void setVolume(String volume) { this.volume = volume; }

            /**
             * Owner summary shared by three Records fields and by GoodsDetails; orderNum is camel
             * case here, unlike AppointCompanyInfoVo's ordernum, and every field is a read-only
             * string.
             */
            public static class CargoOwnerInfoVo implements Serializable {
                private String avatar;
                private String companyName;
                private String goodRate;
                private String mobile;
                private String orderNum;

                public String getAvatar() { return avatar; }
                public String getCompanyName() { return companyName; }
                public String getGoodRate() { return goodRate; }
                public String getMobile() { return mobile; }
                public String getOrderNum() { return orderNum; }
            }

            /**
             * Driver summary used by two Records fields; four of its fields have setters and can
             * be filled or changed locally, while address, avatar, goodRate and mobile cannot.
             */
            public static class AppointDriverInfoVo implements Serializable {
                private String address;
                private String avatar;
                private String driverCode;
                private String goodRate;
                private String mobile;
                private String nickName;
                private String vehicleLength;
                private String vehicleType;

                public String getAddress() { return address; }
                public String getAvatar() { return avatar; }
                public String getDriverCode() { return driverCode; }
                public void setDriverCode(String driverCode) { this.driverCode = driverCode; }
                public String getGoodRate() { return goodRate; }
                public String getMobile() { return mobile; }
                public String getNickName() { return nickName; }
                public void setNickName(String nickName) { this.nickName = nickName; }
                public String getVehicleLength() { return vehicleLength; }
                public void setVehicleLength(String vehicleLength) { this.vehicleLength = vehicleLength; }
                public String getVehicleType() { return vehicleType; }
                public void setVehicleType(String vehicleType) { this.vehicleType = vehicleType; }
            }

            /**
             * Platform summary in which every field has a setter, and Records.setPlatformInfoVo
             * can replace the whole object.
             */
            public static class PlatformInfoVo implements Serializable {
                private String abbreviation;
                private String avatar;
                private String companyName;
                private String companyPhone;

                public String getAbbreviation() { return abbreviation; }
                public void setAbbreviation(String abbreviation) { this.abbreviation = abbreviation; }
                public String getAvatar() { return avatar; }
                public void setAvatar(String avatar) { this.avatar = avatar; }
                public String getCompanyName() { return companyName; }
                public void setCompanyName(String companyName) { this.companyName = companyName; }
                public String getCompanyPhone() { return companyPhone; }
                public void setCompanyPhone(String companyPhone) { this.companyPhone = companyPhone; }
            }
        }
    }
}
