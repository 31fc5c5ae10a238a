/*
 * Declares the clinic app's calls to its backend as a Retrofit service interface, covering login
 * and account, patients and groups, registrations and fees, scheduling, diagnosis and
 * prescriptions, stock and reports. Retrofit builds the implementation at runtime and resolves
 * each relative path in @POST against the base URL it was configured with. Every method returns an
 * RxJava Observable of BaseResponse wrapping the entity the caller expects. With Retrofit's RxJava
 * adapter, no request goes out until that Observable is subscribed, so callers choose the threads
 * and handle errors in their subscription. Apart from two multipart uploads, every call sends a
 * form-encoded body built from its @Field or @FieldMap arguments.
 */
package com.belvavik.clinic.network;

import com.belvavik.clinic.entity.ArrangeDaySituation;
import com.belvavik.clinic.entity.ArrangeMouthSituation;
import com.belvavik.clinic.entity.BaseResponse;
import com.belvavik.clinic.entity.CNHistoryData;
import com.belvavik.clinic.entity.CNMedItem;
import com.belvavik.clinic.entity.CNMedRecipe;
import com.belvavik.clinic.entity.CNTemplateInfo;
import com.belvavik.clinic.entity.CNTemplateJson;
import com.belvavik.clinic.entity.ChatDocInfo;
import com.belvavik.clinic.entity.ChatUserInfo;
import com.belvavik.clinic.entity.ConditionInfo;
import com.belvavik.clinic.entity.DiagnosisTreatment;
import com.belvavik.clinic.entity.DiseaseItem;
import com.belvavik.clinic.entity.DoctorDayTime;
import com.belvavik.clinic.entity.DoctorMonthTime;
import com.belvavik.clinic.entity.FeeData;
import com.belvavik.clinic.entity.FrequencyItem;
import com.belvavik.clinic.entity.GroupEntity;
import com.belvavik.clinic.entity.HomeNumData;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.MessageItem;
import com.belvavik.clinic.entity.MessagePageEntity;
import com.belvavik.clinic.entity.OperationInfo;
import com.belvavik.clinic.entity.OrderBack;
import com.belvavik.clinic.entity.OtherPayItem;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.entity.ProductUser;
import com.belvavik.clinic.entity.QuestionItem;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RegFeeEntity;
import com.belvavik.clinic.entity.RegItem;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.entity.RemarkRecordEntity;
import com.belvavik.clinic.entity.RoleEntitiy;
import com.belvavik.clinic.entity.SearchRegItem;
import com.belvavik.clinic.entity.SelectDoctor;
import com.belvavik.clinic.entity.ServiceItem;
import com.belvavik.clinic.entity.StartData;
import com.belvavik.clinic.entity.StatisticDayItem;
import com.belvavik.clinic.entity.StatisticMonthItem;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.entity.StockMed;
import com.belvavik.clinic.entity.StockTempDesc;
import com.belvavik.clinic.entity.StockTempItem;
import com.belvavik.clinic.entity.SupplierItem;
import com.belvavik.clinic.entity.TemplateEntity;
import com.belvavik.clinic.entity.VisitBackInfo;
import com.belvavik.clinic.entity.VisitRecordEntity;
import com.belvavik.clinic.entity.WaitMedsItem;
import com.belvavik.clinic.entity.WaitOperation;
import com.belvavik.clinic.entity.WaitRecipeInfo;
import com.belvavik.clinic.entity.WestHistoryItem;
import com.belvavik.clinic.entity.WestMedicineItem;
import com.belvavik.clinic.entity.WestPrescription;
import com.belvavik.clinic.entity.WestUseItem;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    //登录
    @FormUrlEncoded
    @POST("Home/LoginForMobile")
    Observable<BaseResponse<LoginBack>> login(@Field("userid") String userid,
                                              @Field("password") String password);

    //开机
    @FormUrlEncoded
    @POST("Reg/CheckVersion")
    Observable<BaseResponse<StartData>> checkVersion(@Field("type") String type, @Field("version") String version);

    //当前用户信息
    @FormUrlEncoded
    @POST("Home/GetCurrentUserInfo")
    Observable<BaseResponse<LoginBack>> userInfo(@Field("time") long time);

    //保存用户信息
    @POST("Home/SaveUserInfo")
    Observable<BaseResponse<Object>> updateUser(@Body MultipartBody multipartBody);

    //拨打微信回访
    @FormUrlEncoded
    @POST("CRM/CustomTip")
    Observable<BaseResponse<Object>> callWeChat(@Field("mid") String mid);

    //获取角色
    @FormUrlEncoded
    @POST("Sch/GetLookListRoles")
    Observable<BaseResponse<List<RoleEntitiy>>> roleLists(@FieldMap HashMap<String, Object> params);

    //患者查询
    @FormUrlEncoded
    @POST("Reg/SearchPatient")
    Observable<BaseResponse<List<RegItem>>> searchPatient(@Field("pname") String pname);

    //按手机号查询患者
    @FormUrlEncoded
    @POST("Reg/GetPatientInfoByMobile")
    Observable<BaseResponse<List<OtherPayItem>>> searchPayPeople(@Field("mobile") String mobile);

    //获取科室和价格信息
    @FormUrlEncoded
    @POST("Reg/GetDoctorsForMobile")
    Observable<BaseResponse<List<SelectDoctor>>> getDoctorList(@Field("patientid") String patientid,
                                          @Field("idcard") String idcard,
                                          @Field("date") String date);

    //获取医生某一天的预约时间
    @FormUrlEncoded
    @POST("Reg/GetOrderTimeByDay")
    Observable<BaseResponse<DoctorDayTime>> getDoctorsDayTime(@Field("doctorid") String doctorid,
                                                              @Field("year") String year,
                                                              @Field("month") String month,
                                                              @Field("day") String day);

    //获取医生某一月的预约时间
    @FormUrlEncoded
    @POST("Reg/GetRegTimeByMonthForMobile")
    Observable<BaseResponse<List<DoctorMonthTime>>> getDoctorsMouthTime(@Field("doctorid") String doctorid,
                                                                   @Field("year") String year,
                                                                   @Field("month") String month);

    //发送短信验证码
    @FormUrlEncoded
    @POST("Home/SendMsg")
    Observable<BaseResponse<String>> getCode(@Field("phone") String phone);

    //获取诊所医生信息
    @FormUrlEncoded
    @POST("CRM/GetClinicDocInfo")
    Observable<BaseResponse<ChatDocInfo>> GetClinicDocInfo(@Field("userid") String userid);


    //校验验证码
    @FormUrlEncoded
    @POST("Home/CheckPhone")
    Observable<BaseResponse<String>> checkCode(@Field("phone") String phone,
                                              @Field("code") String code);

    //OP获取病人详情
    @FormUrlEncoded
    @POST("Reg/GetPatientInfo")
    Observable<BaseResponse<ChatUserInfo>> chatUserInfo(@Field("patientId") String patientId);

    //修改密码
    @FormUrlEncoded
    @POST("Home/ChangePwd")
    Observable<BaseResponse<String>> updatePwd(@Field("phone") String phone,
                                               @Field("code") String code,
                                               @Field("newpwd") String newpwd);

    /*患者信息操作*/

    //分组列表
    @FormUrlEncoded
    @POST("CRM/GroupList")
    Observable<BaseResponse<List<GroupEntity>>> group(@Field("time") long time);

    //患者信息提交
    @FormUrlEncoded
    @POST("Reg/InsertRegistrations")
    Observable<BaseResponse<LoginBack>> Registrations(@FieldMap HashMap<String, Object> params);

    //挂号搜索
    @FormUrlEncoded
    @POST("Home/SearchReg")
    Observable<BaseResponse<List<SearchRegItem>>> RegistrationsSearch(@FieldMap HashMap<String, Object> params);

    //生成订单保存患者信息
    @FormUrlEncoded
    @POST("Reg/InsertRegistrations")
    Observable<BaseResponse<OrderBack>> commitOrder(@Field("PatientName") String PatientName,
                                                    @Field("PatientIDCard") String PatientIDCard,
                                                    @Field("Mobile") String Mobile,
                                                    @Field("Gender") String Gender,
                                                    @Field("DoctorId") String DoctorId,
                                                    @Field("fee") String fee,
                                                    @Field("membergroup") String membergroup,
                                                    @Field("mgcount") String mgcount,
                                                    @Field("birth") String birth,
                                                    @Field("ordertime") String ordertime);

    //修改手机号
    @FormUrlEncoded
    @POST("Home/BindPhone")
    Observable<BaseResponse<String>> changePhone(@Field("phone") String phone,
                                             @Field("code") String code);

    //修改密码
    @FormUrlEncoded
    @POST("Home/ModifyPwd")
    Observable<BaseResponse<String>> changePwd(@Field("oldPassword") String oldPassword,
                                               @Field("newPassword") String newPassword);

    //删除分组
    @FormUrlEncoded
    @POST("CRM/DelGroup")
    Observable<BaseResponse<String>> delGroup(@Field("groupid") int groupid);


    //回访模板列表
    @FormUrlEncoded
    @POST("CRM/TmpVisitList")
    Observable<BaseResponse<List<TemplateEntity>>> tmpVisitList(@Field("time") long time);
    //发送模板
    @FormUrlEncoded
    @POST("CRM/SelectTmps")
    Observable<BaseResponse<List<String>>> sendTemplate(@Field("ids") String ids,
                                           @Field("mid") String mid,
                                           @Field("type") String type
                                           );
    //添加备注
    @FormUrlEncoded
    @POST("CRM/AddRemark")
    Observable<BaseResponse<Object>> addRemark(@Field("remark") String remark,//备注内容
                                           @Field("mid") int mid,
                                           @Field("type") Integer type
    );

    //查询
    @FormUrlEncoded
    @POST("CRM/GetRemarkList")
    Observable<BaseResponse<PageEntity<RemarkRecordEntity>>> remarkList(@Field("id") Integer id,
                                               @Field("PageIndex") int PageIndex,
                                               @Field("PageSize") int PageSize,
                                               @Field("type") Integer type
    );

    //查询
    @FormUrlEncoded
    @POST("CRM/PatientsDetailRecord")
    Observable<BaseResponse<Object>> patientsDetailRecord(@Field("id") long id,
                                            @Field("type") Integer type,
                                            @Field("count") int count
    );

    //按key读取配置值
    @FormUrlEncoded
    @POST("Home/GetValueFromDB")
    Observable<BaseResponse<String>> menuList(@Field("key") String key);

    //列表
    @FormUrlEncoded
    @POST("CRM/GroupPatientsRecord")
    Observable<BaseResponse<List<PeopleEntity>>> peopleList(@Field("time") long time);

    //获取医生列表
    @FormUrlEncoded
    @POST("Reg/GetDoctorsForMobile")
    Observable<BaseResponse<List<SelectDoctor>>> changeDoctorsList(@Field("exceptme") String exceptme);

    //保存分组
    @FormUrlEncoded
    @POST("CRM/SaveGroup")
    Observable<BaseResponse<String>> addGroup(@Field("groupname") String groupname,
                                              @Field("groupid") Integer groupid//分组关键字
                                              );
    //移动分组列表
    @FormUrlEncoded
    @POST("CRM/EditPatientGroup")
    Observable<BaseResponse<Object>> moveGroup(@Field("groupid") int groupid,
                                              @Field("patientid") int patientid//患者关键字
    );
    //交换分组
    @FormUrlEncoded
    @POST("CRM/ExChangeGroup")
    Observable<BaseResponse<String>> exChangeGroup(@Field("groupids") String groupids//交换id
    );

    //回访列表
    @FormUrlEncoded
    @POST("CRM/GetVisitList")
    Observable<BaseResponse<PageEntity<VisitRecordEntity>>> visitList(@Field("id") Integer id,
                                                                      @Field("PageIndex") int PageIndex,
                                                                      @Field("PageSize") int PageSize,
                                                                      @Field("type") Integer type);

    //获取消息列表
    @FormUrlEncoded
    @POST("Message/GetMyMsgListForMobile")
    Observable<BaseResponse<MessagePageEntity<MessageItem>>> messageList(@FieldMap Map<String, Object> params);

    //消息已读
    @FormUrlEncoded
    @POST("Message/UpdateFlag")
    Observable<BaseResponse<String>> readMessage(@Field("midlist") String midlist);

    //获取待支付明细
    @FormUrlEncoded
    @POST("Reg/GetNeedPayDetail")
    Observable<BaseResponse<RefundNeed>> feeWaitRefundDesc(@Field("rid") String rid);

    //收费列表
    @FormUrlEncoded
    @POST("Reg/RegFeeList")
    Observable<BaseResponse<PageEntity<RegFeeEntity>>> regFeeList(@FieldMap Map<String, Object> params);

    //获取首页数字
    @FormUrlEncoded
    @POST("Reg/GetCallNumbers")
    Observable<BaseResponse<HomeNumData>> homeNum(@Field("time") long time);

    //获取入库历史数据
    @FormUrlEncoded
    @POST("Pssinstock/GetHisData")
    Observable<BaseResponse<List<StockEditMed>>> medEditInfo(@Field("ids") String ids);

    //退号
    @FormUrlEncoded
    @POST("Reg/CancelRegistration")
    Observable<BaseResponse<String>> RegCancelRegistration(@Field("RegistrationId") String RegistrationId);

    //转诊
    @FormUrlEncoded
    @POST("Reg/TransferRegistration")
    Observable<BaseResponse<String>> TransferRegistration(@Field("RegistrationId") String RegistrationId,
                                                          @Field("NewDoctorId") String NewDoctorId);

    //错过处理
    @FormUrlEncoded
    @POST("Reg/SetNextForMobile")
    Observable<BaseResponse<RegisterManagerEntity>> regSetNext(@Field("RegistrationId") String regid);

    //优惠信息
    @FormUrlEncoded
    @POST("Reg/GetDiscountList")
    Observable<BaseResponse<FeeData>> getFeeList(@Field("rid") String rid);

    //获取费用明细
    @FormUrlEncoded
    @POST("Reg/GetFeePartForMobile")
    Observable<BaseResponse<RefundDesc>> feeRefundDesc(@Field("rid") String rid);

    //获取已支付明细
    @FormUrlEncoded
    @POST("Reg/GetHasPayDetail")
    Observable<BaseResponse<RefundNeed>> hasPaydDesc(@Field("rid") String rid);

    //支付
    @FormUrlEncoded
    @POST("Reg/RegPayForMobile")
    Observable<BaseResponse<String>> regPay(@FieldMap HashMap<String, Object> params);

    //已退费明细
    @FormUrlEncoded
    @POST("Reg/GetHasReturnDetail")
    Observable<BaseResponse<RefundNeed>> hasReturnRefundDesc(@Field("rid") String rid);

    //退费
    @FormUrlEncoded
    @POST("Reg/RegRefund")
    Observable<BaseResponse<String>> regRefund (@Field("registrationid") String registrationid,
                                                @Field("fee_treatments_ids") String fee_treatments_ids,
                                                @Field("fee_prescription_detail_ids") String fee_prescription_detail_ids,
                                                @Field("type") String type);

    /*****************************************************
     * 排班界面相关
     *****************************************************/

    //排版界面 按月查看
    @FormUrlEncoded
    @POST("Sch/GetLookListByMonthForMobile")
    Observable<BaseResponse<ArrangeMouthSituation>> GetLookListByMonth(
            @Field("year") int year,
            @Field("month") int month,
            @Field("roleid") String roleid,
            @Field("docname") String docname,
            @Field("userid") String uerid);

    //排版界面 按人员查看
    @FormUrlEncoded
    @POST("Sch/SearchUser")
    Observable<BaseResponse<List<ArrangeDaySituation>>> searchArrange(
            @Field("username") String username,
            @Field("roleid") String roleid);

    //排版界面 按天查看
    @FormUrlEncoded
    @POST("Sch/GetLookListByDay")
    Observable<BaseResponse<List<ArrangeDaySituation>>> GetLookListByDay(
            @Field("date") String date,
            @Field("docname") String docname,
            @Field("roleid") String roleid,
            @Field("userid") String uerid);

    /*****************************************************
     * OP界面
     ****************************************************/
    //治疗项目对应的医生
    @FormUrlEncoded
    @POST("Reg/GetUsersByTreatments")
    Observable<BaseResponse<List<ProductUser>>> productUsers(@Field("tpid") String tpid);

    //更新收货地址
    @FormUrlEncoded
    @POST("Reg/UpdataPatientDeliveryAddress")
    Observable<BaseResponse<String>> updateAdds(@Field("pid") String pid,    //患者id
                                      @Field("consignee") String consignee,  //收货人姓名
                                      @Field("consigneetel") String consigneetel, //收货人电话
                                      @Field("consigneeadr") String consigneeadr);//收货人地址

    //修改预约时间
    @FormUrlEncoded
    @POST("Reg/UpdateOrderTime")
    Observable<BaseResponse<String>> updateRegTime(@Field("rid") String rid,
                                      @Field("ordertime") String ordertime
                                      );

    //lid打印
    @FormUrlEncoded
    @POST("Home/Ldprint")
    Observable<BaseResponse<String>> printSome(@Field("type") String type,
                                      @Field("id") String id,
                                      @Field("clinicid") String clinicid
    );

    //治疗项目搜索
    @FormUrlEncoded
    @POST("Reg/GetTreatmentProjectForMobile")
    Observable<BaseResponse<List<ServiceItem>>> treatmentProject(@Field("name") String name
    );

    //查询服务项目
    @FormUrlEncoded
    @POST("Reg/GetTreatment")
    Observable<BaseResponse<List<ServiceItem>>> selectProject(@Field("rid") String rid
    );

    //删除服务项目
    @FormUrlEncoded
    @POST("Reg/DeleteTreatmentProject")
    Observable<BaseResponse<String>> delProject(@Field("rid") String rid,
                                    @Field("id") String id
    );

    //保存服务项目
    @FormUrlEncoded
    @POST("Reg/SaveTreatmentProject")
    Observable<BaseResponse<List<ServiceItem>>> saveProject(@Field("rid") String rid,
                                                 @Field("treatments") String treatments
    );

    //保存住院
    @FormUrlEncoded
    @POST("Reg/SaveHospitalDays")
    Observable<BaseResponse<String>> saveLiveDays(@Field("rid") String rid,
                                                 @Field("days") String days
    );

    //更新主诉图片
    @FormUrlEncoded
    @POST("Reg/UpdateComplaintImg")
    Observable<BaseResponse<String>> updateComplaintImg(@Field("rid") String rid,
                                           @Field("did") String did,
                                           @Field("idx") String idx
    );

    //叫号
    @FormUrlEncoded
    @POST("Reg/Call")
    Observable<BaseResponse<String>> regCall(@Field("rid") String rid,//rid
                                            @Field("Msg") String Msg,
                                            @Field("CallCenterType") String CallCenterType,
                                            @Field("patientname") String patientname,
                                            @Field("mobile") String mobile,
                                            @Field("roomname") String roomname

    );


    //保存主诉
    @POST("Reg/SaveComplaintForMobile")
    Observable<BaseResponse<String>> updateComplaint(@Body MultipartBody multipartBody);

    //设置二次来诊时间
    @FormUrlEncoded
    @POST("Reg/SaveReturnCalls")
    Observable<BaseResponse<String>> saveReturnCalls(@Field("rid") String rid,
                                                    @Field("fname") String fname,
                                                    @Field("fdate") String fdate,
                                                    @Field("f1") String f1,
                                                    @Field("f2") String f2,
                                                    @Field("f3") String f3,
                                                    @Field("f4") String f4,
                                                     @Field("s1") String s1,
                                                     @Field("s3") String s3,
                                                     @Field("s2") String s2,
                                                     @Field("sdate") String sdate,
                                                     @Field("sname") String sname,
                                                     @Field("id") String id);

    //获取设置二次来诊时间
    @FormUrlEncoded
    @POST("Reg/GetReturnCalls")
    Observable<BaseResponse<VisitBackInfo>> returnCalls(@Field("rid") String rid);


    //获取内部治疗项目
    @FormUrlEncoded
    @POST("Reg/TreatmentGroupList")
    Observable<BaseResponse<List<OperationInfo>>> operationList(@FieldMap HashMap<String, Object> params);


    //获取中医子类
    @FormUrlEncoded
    @POST("Diagnosis/GetDisease")
    Observable<BaseResponse<List<DiseaseItem>>> diseaseStatus(@Field("pid") String pid,
                                                              @Field("type")String type);


    //保存自定义诊断
    @FormUrlEncoded
    @POST("Reg/SaveCustomDiseaseD2")
    Observable<BaseResponse<String>> saveDiseaseD2(@Field("rid") String rid,
                                                   @Field("type")String type,
                                                   @Field("id") String id,
                                                   @Field("custom") String custom
                                                   );

    //保存自定义诊断
    @FormUrlEncoded
    @POST("Reg/SaveCustomDiseaseD3")
    Observable<BaseResponse<String>> saveDiseaseD3(@Field("rid") String rid,
                                                   @Field("type")String type,
                                                   @Field("id") String id,
                                                   @Field("custom") String custom
    );

    //诊断列表
    @FormUrlEncoded
    @POST("Reg/GetDiagnosisTreatment")
    Observable<BaseResponse<DiagnosisTreatment>> diagnosisTreatment(@Field("rid") String rid);

    //自定义列表
    @FormUrlEncoded
    @POST("CustomQuestion/GetCustomQuestionListForMobile")
    Observable<BaseResponse<List<QuestionItem>>> customQuestionList(@Field("rid") String rid);

    //获取主诉
    @FormUrlEncoded
    @POST("Reg/GetComplaintForMobile")
    Observable<BaseResponse<ConditionInfo>> complaintForMobile(@Field("rid") String rid);

    //删除中医药方
    @FormUrlEncoded
    @POST("Reg/DeletePrMedicine")
    Observable<BaseResponse<String>> delMed(@Field("rid") String rid,
                                    @Field("id")String type);

    //删除报告
    @FormUrlEncoded
    @POST("Reg/DeleteDiagnosticReport")
    Observable<BaseResponse<String>> delReport(@Field("rid") String rid,
                                    @Field("id")String id);

    //删除中医服务处方笺
    @FormUrlEncoded
    @POST("Reg/DeletePrescription")
    Observable<BaseResponse<String>> delServiceRecipe(@Field("rid") String rid,
                                    @Field("id")String id);

    //保存报告
    @FormUrlEncoded
    @POST("Reg/SaveDiagnosticReport")
    Observable<BaseResponse<String>> saveReport(
                                                @Field("rid") String rid,
                                                @Field("type")String type,
                                                @Field("id")String id,
                                                @Field("d1") String d1,
                                                @Field("d2") String d2,
                                                @Field("d3") String d3,
                                                @Field("remark") String remark);

    //保存中医症状
    @FormUrlEncoded
    @POST("Reg/SaveDiagnosticTreatment")
    Observable<BaseResponse<String>> diagnosticTreatment(
                                    @Field("rid")String id,
                                    @Field("treatment")String treatment
    );

    //完成诊疗
    @FormUrlEncoded
    @POST("Reg/SaveDiagnosticFinish")
    Observable<BaseResponse<String>> diagnosticFinish(
                                    @Field("rid")String id
    );

    //完成治疗
    @FormUrlEncoded
    @POST("Diagnosis/FinshWork")
    Observable<BaseResponse<String>> doOP(@Field("ftid") String ftid);


    /*****************************************************
     * 报表
     ****************************************************/
    //按天对比结果
    @FormUrlEncoded
    @POST("FeeReports/CompareLastWeek")
    Observable<BaseResponse<StatisticDayItem>> statDayInfo(@Field("date") String date);

    //按月对比结果
    @FormUrlEncoded
    @POST("FeeReports/CompareLastMonth")
    Observable<BaseResponse<StatisticMonthItem>> statMonthInfo(@Field("date") String date);

    //按天统计
    @FormUrlEncoded
    @POST("FeeReports/FeeByDateForMobile")
    Observable<BaseResponse<List<StatisticDayItem>>> daysStatistic(@Field("begin") String begin,
                                                                   @Field("end") String end,
                                                                   @Field("needzero") boolean needzero);

    //按月统计
    @FormUrlEncoded
    @POST("FeeReports/FeeByMonthForMobile")
    Observable<BaseResponse<List<StatisticMonthItem>>> monthsStatistic(@Field("begin") String begin,
                                                                       @Field("end") String end,
                                                                       @Field("needzero") boolean needzero);

    /*****************************************************
     * 待诊界面接口
     ****************************************************/
    @FormUrlEncoded
    @POST("Reg/GetRegistrations4")
    Observable<BaseResponse<PageEntity<RegisterManagerEntity>>> getRegistrationList(@Field("PageIndex") int PageIndex,
                                                                                    @Field("PageSize") int PageSize,
                                                                                    @Field("ordertime") String ordertime,
                                                                                    @Field("Status") Integer Status);
    /*****************************************************
     * 待取药界面接口
     ****************************************************/
    //待取药列表
    @FormUrlEncoded
    @POST("Reg/RegFeeList")
    Observable<BaseResponse<PageEntity<WaitMedsItem>>> waitMedsList(@FieldMap Map<String, Object> params);

    //待治疗列表
    @FormUrlEncoded
    @POST("Reg/TreatmentList")
    Observable<BaseResponse<PageEntity<WaitOperation>>> waitOPList(@FieldMap Map<String, Object> params);

    //取药叫号
    @FormUrlEncoded
    @POST("Reg/Call")
    Observable<BaseResponse<String>> waitMedsCall(@Field("rid") String rid,
                                      @Field("Msg") String Msg,
                                      @Field("CallCenterType") String CallCenterType,
                                      @Field("patientname") String patientname,
                                      @Field("mobile") String mobile,
                                      @Field("viewid") String viewid
                                      );

    //挂号详情
    @FormUrlEncoded
    @POST("Reg/GetRegDetailForMobile")
    Observable<BaseResponse<RegisterManagerEntity>> regDetailForMobile(
                                      @Field("RegistrationId") String RegistrationId
    );


    /*****************************************************
     * 创建中医接方单接口
     ****************************************************/
    //1.药品搜索
    @FormUrlEncoded
    @POST("Medicine/GetMedicineHelpPageList")
    Observable<BaseResponse<List<CNMedItem>>> getCNMedicine(@Field("medicinename") String medicinename,
                                                          @Field("pageSize") String pageSize,
                                                          @Field("prescriptiontype") String prescriptiontype);

    //3.中药史
    @FormUrlEncoded
    @POST("Reg/GetHisRecipeForMobile")
    Observable<BaseResponse<PageEntity<CNHistoryData>>> getCNHistoryList(@Field("PageIndex") int PageIndex,
                                                                         @Field("PageSize") int PageSize,
                                                                         @Field("patientid") String patientid);

    //保存中药处方
    @FormUrlEncoded
    @POST("Reg/SavePrescription")
    Observable<BaseResponse<String>> saveCNRecipe(@Field("rid") String rid,   //id
                                 @Field("prescription") String prescription, //药品
                                 @Field("needcheck") String needcheck);      //检查状态

    //频次列表
    @FormUrlEncoded
    @POST("Medicine/GetNamesForMobile")
    Observable<BaseResponse<PageEntity<FrequencyItem>>> getFreList(@Field("ptypes") String ptypes);

    //获取中药处方
    @FormUrlEncoded
    @POST("Reg/GetPrescription")
    Observable<BaseResponse<List<CNMedRecipe>>> getCNPrescription(@Field("rid") String rid,
                                                                  @Field("type") String type);

    //10.我的模板查询
    @FormUrlEncoded
    @POST("PrescriptionTemp/SelectTemp")
    Observable<BaseResponse<List<CNTemplateInfo>>> getMyTempInfoDetails(@Field("id") String id,
                                                                         @Field("type") String type);

    //模板搜索
    @FormUrlEncoded
    @POST("PrescriptionTemp/GetPrescriptionListForMobile")
    Observable<BaseResponse<CNTemplateJson>> getCNTemp(@FieldMap HashMap<String, Object> params);


    //西药库存出入库 记录编辑界面 --edit
    @FormUrlEncoded
    @POST("PssInstock/GetMedicineDetail")
    Observable<BaseResponse<StockEditMed>> interStock(@Field("barcode") String barcode);



    //西药库存出入库 记录保存
    @FormUrlEncoded
    @POST("PssInstock/SaveForMobile")
    Observable<BaseResponse<String>> updateStock(@Field("main") String main,
                                                 @Field("detail") String detail);

    //用法列表
    @FormUrlEncoded
    @POST("Medicine/GetNamesForMobile")
    Observable<BaseResponse<PageEntity<WestUseItem>>> getUseList(@Field("ptypes") String ptypes);

    //模板详情
    @FormUrlEncoded
    @POST("PrescriptionTemp/GetSysPrescription_detail")
    Observable<BaseResponse<List<CNTemplateInfo>>> getTempInfoDetails(@Field("mid") String mid);

    //库存模板搜索
    @FormUrlEncoded
    @POST("Psstemplate/GetPageListForMobile")
    Observable<BaseResponse<PageEntity<StockTempItem>>> getStockTemps(@Field("PageIndex") int pageidnex,
                                                                      @Field("PageSize") int pageSize,
                                                                      @Field("name") String name);

    //库存模板详情
    @FormUrlEncoded
    @POST("Psstemplate/GetDetailForMobile")
    Observable<BaseResponse<StockTempDesc>> stockTempDesc(@Field("id") String id);

    //库存药品搜索
    @FormUrlEncoded
    @POST("Medicine/GetPageListForMobile")
    Observable<BaseResponse<PageEntity<StockMed>>> getStockMeds(@Field("PageIndex") int pageidnex,
                                                                      @Field("PageSize") int pageSize,
                                                                      @Field("medicinename") String name);

    //供应商搜索
    @FormUrlEncoded
    @POST("Supplier/GetNames")
    Observable<BaseResponse<PageEntity<SupplierItem>>> getSuppliers(@FieldMap Map<String, Object> params);

    //西药史
    @FormUrlEncoded
    @POST("Reg/GetXYHisRecipeForMobile")
    Observable<BaseResponse<PageEntity<WestHistoryItem>>> getWestHistoryList(
                                                                @Field("PageIndex") int PageIndex,
                                                                @Field("PageSize") int PageSize,
                                                                 @Field("patientid") String patientid);



    //西药搜索
    @FormUrlEncoded
    @POST("Medicine/GetMedicineHelpPageList")
    Observable<BaseResponse<List<WestMedicineItem>>> getWestMedicine(@Field("medicinename") String medicinename,
                                                                     @Field("pageSize") String pageSize,
                                                                     @Field("prescriptiontype") String prescriptiontype);
    //西药保存
    @FormUrlEncoded
    @POST("Reg/SavePrescription")
    Observable<BaseResponse<String>> saveWestRecipe(@Field("rid") String rid,
                                    @Field("prescription") String prescription,
                                    @Field("needcheck") String needcheck);

    //获取西药处方
    @FormUrlEncoded
    @POST("Reg/GetPrescription")
    Observable<BaseResponse<List<WestPrescription>>> getWestPrescription(@Field("rid") String rid,
                                                                         @Field("type") String type);


    //拣药单接口
    @FormUrlEncoded
    @POST("Reg/RegFyDetail")
    Observable<BaseResponse<WaitRecipeInfo>> getWaitRecipe(@Field("rid") String rid);

    //拣药已完成
    @FormUrlEncoded
    @POST("Reg/UpdateFeePrescriptionDetailStatus")
    Observable<BaseResponse<String>> gaveMeds(@Field("id")String id,
                                             @Field("status") String status);

}
