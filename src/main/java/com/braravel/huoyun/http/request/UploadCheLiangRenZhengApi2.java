/*
 * Saves a vehicle licence record to vehicleLicense/saveVehicleLicenseInfo. The class is a flat set
 * of text values: registration data, trailer and road transport permit details, owner and business
 * data, and ids of stored images, plus the access token and user id. Callers fill it through
 * chained setters, and the HTTP library reads the private fields as request parameters. Nothing
 * here validates, converts or links the values.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//保存车辆信息认证
public final class UploadCheLiangRenZhengApi2 implements IRequestApi {

    @Override
    public String getApi() {
        return "vehicleLicense/saveVehicleLicenseInfo";
    }

    private String accessToken;

    /**
     * userId is the only numeric field and defaults to 0 when unset. Every other value, including
     * the vehicle id, is a String that stays null until its setter runs.
     */
    private int userId;

    private String vehicleId; //车辆ID

    /**
     * Plate, type, length and type code are all text, so a length is sent exactly as typed, with
     * no unit or numeric format fixed here.
     */
    private String vehicleNum ; //号牌号码

    private String vehicleType ; //号牌种类

    private String vehicleLength ; //车长

    private String vehicleCodeType ; //车辆类型代码

    private String colorType ; //车身颜色

    private String oilType ; //燃料种类

     private String vin ; //vin码

    private String engineNum ; //发动机号

    /**
     * All the dates in this class (registration, issue, trailer validity and permit expiry) are
     * strings with no format enforced, so they go out exactly as the caller wrote them.
     */
    private String registerDate ; //注册日期

    private String issueDate ; //发证日期

    private String inspectionRecord ; //检验记录

    /**
     * Capacity, load and the four mass values are strings too. Nothing parses them, so a value
     * such as 4.5 or 4500 is sent as given, and any unit is the caller's choice.
     */
    private String approvedCapacity ; //准乘人数

    private String fileNo ; //档案编号

    private String approvedLoad ; //核定载质量

    private String grossMass ; //总质量

    private String tractionMass ; //牵引质量

    private String unladenMass ; //整备质量

    /**
     * The outer dimensions travel as one text value rather than as separate numbers.
     */
    private String overallDimension ; //外廓尺寸

    /**
     * The trailer fields here and below are as optional as the rest: nothing requires them, and
     * each stays null unless its setter is called.
     */
    private String relationType ; //挂车档案证明关系类型

    private String workFileNo ; //挂车道路运输证档案编号

    private String validityPeriodDate ; //挂车道路运输证有效日期

    /**
     * Owner name, credit code or card number, and phone are stored as plain text with no format
     * check.
     */
    private String vehicleOwner ; //车辆所有人

    private String socialCreditOrCardNo ; //统一社会信用代码

    private String vehicleOwnerPhoneNo ; //车主电话

    /**
     * The road permit number and its expiry are separate strings, and nothing ties the expiry to
     * the number.
     */
    private String roadPermitNo ; //道路运输证正本号码

    private String roadPermitNoDate ; //道路运输证正本有效期

    private String useCharacter ; //使用性质

    private String address ; //地址

    private String model ; //车辆型号

    /**
     * Each FileID field holds the id of a stored image, not the image itself. The class has no
     * File field and no form body type, so the request carries only text.
     */
    private String vehicleLicenseFontPicFileID  ; //行驶证主页正面图片文件Id

    private String vehicleLicenseBackPicFileID ; //行驶证副页反面图片文件Id

    /**
     * The HTTP library takes field names as parameter keys, so renaming a field such as
     * xszFyBmPicFileID, or changing its capitals, changes the key the server receives.
     */
    private String xszFyBmPicFileID ; //行驶证附页背面图片文件Id

    private String vehicleWorkLicenseFileID ; //道路运输证正本正面图片文件Id

    private String trailerLicenseFontPicFileID ; //挂车行驶证主页正面图片文件Id

    private String trailerLicenseBackPicFileID ; //挂车行驶证主页反面图片文件Id

    private String xszGcFyBmPicFileID ; //挂车行驶证附页背面图片文件Id

    private String trailerWorkLicenseFileID ; //挂车道路运输证正本正面图片文件Id

    private String busLicenseOrCardPicFileID ; //营业执照正面图片文件Id

    private String roadOperPermitPicFileID ; //道路运输经营许可证正面图片文件Id

    private String issuingAuthority  ; //发证机关

    /**
     * Every setter below stores its argument unchanged and returns this, so a request is built in
     * one chain in any order, and calling a setter twice keeps the last value.
     */
    public UploadCheLiangRenZhengApi2 setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    /**
     * vehicleId is taken as a String even though userId is an int, so a caller holding a numeric
     * vehicle id must convert it first.
     */
    public UploadCheLiangRenZhengApi2 setvehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvehicleCodeType(String vehicleCodeType) {
        this.vehicleCodeType = vehicleCodeType;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setcolorType(String colorType) {
        this.colorType = colorType;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setoilType(String oilType) {
        this.oilType = oilType;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvin(String vin) {
        this.vin = vin;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setengineNum(String engineNum) {
        this.engineNum = engineNum;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setregisterDate(String registerDate) {
        this.registerDate = registerDate;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setissueDate(String issueDate) {
        this.issueDate = issueDate;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setinspectionRecord(String inspectionRecord) {
        this.inspectionRecord = inspectionRecord;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setapprovedCapacity(String approvedCapacity) {
        this.approvedCapacity = approvedCapacity;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setfileNo(String fileNo) {
        this.fileNo = fileNo;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setapprovedLoad(String approvedLoad) {
        this.approvedLoad = approvedLoad;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setgrossMass(String grossMass) {
        this.grossMass = grossMass;
        return this;
    }
    public UploadCheLiangRenZhengApi2 settractionMass(String tractionMass) {
        this.tractionMass = tractionMass;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setunladenMass(String unladenMass) {
        this.unladenMass = unladenMass;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setoverallDimension(String overallDimension) {
        this.overallDimension = overallDimension;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setrelationType(String relationType) {
        this.relationType = relationType;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setworkFileNo(String workFileNo) {
        this.workFileNo = workFileNo;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvalidityPeriodDate(String validityPeriodDate) {
        this.validityPeriodDate = validityPeriodDate;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvehicleOwner(String vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setsocialCreditOrCardNo(String socialCreditOrCardNo) {
        this.socialCreditOrCardNo = socialCreditOrCardNo;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvehicleOwnerPhoneNo(String vehicleOwnerPhoneNo) {
        this.vehicleOwnerPhoneNo = vehicleOwnerPhoneNo;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setroadPermitNo(String roadPermitNo) {
        this.roadPermitNo = roadPermitNo;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setroadPermitNoDate(String roadPermitNoDate) {
        this.roadPermitNoDate = roadPermitNoDate;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setuseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setaddress(String address) {
        this.address = address;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setmodel(String model) {
        this.model = model;
        return this;
    }
    /**
     * The front and back licence image ids have independent setters, and setting one does not
     * require the other.
     */
    public UploadCheLiangRenZhengApi2 setvehicleLicenseFontPicFileID(String vehicleLicenseFontPicFileID) {
        this.vehicleLicenseFontPicFileID = vehicleLicenseFontPicFileID;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvehicleLicenseBackPicFileID(String vehicleLicenseBackPicFileID) {
        this.vehicleLicenseBackPicFileID = vehicleLicenseBackPicFileID;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setxszFyBmPicFileID(String xszFyBmPicFileID) {
        this.xszFyBmPicFileID = xszFyBmPicFileID;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setvehicleWorkLicenseFileID(String vehicleWorkLicenseFileID) {
        this.vehicleWorkLicenseFileID = vehicleWorkLicenseFileID;
        return this;
    }
    /**
     * The trailer image ids mirror the four main vehicle image ids field by field, but each must
     * be set separately.
     */
    public UploadCheLiangRenZhengApi2 settrailerLicenseFontPicFileID(String trailerLicenseFontPicFileID) {
        this.trailerLicenseFontPicFileID = trailerLicenseFontPicFileID;
        return this;
    }
    public UploadCheLiangRenZhengApi2 settrailerLicenseBackPicFileID(String trailerLicenseBackPicFileID) {
        this.trailerLicenseBackPicFileID = trailerLicenseBackPicFileID;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setxszGcFyBmPicFileID(String xszGcFyBmPicFileID) {
        this.xszGcFyBmPicFileID = xszGcFyBmPicFileID;
        return this;
    }
    public UploadCheLiangRenZhengApi2 settrailerWorkLicenseFileID(String trailerWorkLicenseFileID) {
        this.trailerWorkLicenseFileID = trailerWorkLicenseFileID;
        return this;
    }
    /**
     * The business licence and operating permit image ids close the list of image references, and
     * like the others they are plain strings.
     */
    public UploadCheLiangRenZhengApi2 setbusLicenseOrCardPicFileID(String busLicenseOrCardPicFileID) {
        this.busLicenseOrCardPicFileID = busLicenseOrCardPicFileID;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setroadOperPermitPicFileID(String roadOperPermitPicFileID) {
        this.roadOperPermitPicFileID = roadOperPermitPicFileID;
        return this;
    }
    public UploadCheLiangRenZhengApi2 setissuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
        return this;
    }

}
