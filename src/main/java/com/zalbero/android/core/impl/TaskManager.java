/*
 * Turns each task, demand, clock-in and recruitment operation into one HTTP request. Each method
 * builds a request handler from its arguments and gives it an anonymous response listener. It then
 * passes the handler, with the caller's callback, to sendHttpRequest. Every listener forwards
 * requestHandler, code, desc and param unchanged to notifyHttpCallback, so results reach the
 * caller through the manager's shared notification path and not through code here. All but four
 * methods call setParamType(1) between building and sending, and each call makes a new handler.
 * The class holds no fields, and its BaseManager lifecycle and RPC hooks do nothing or return
 * empty results.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.HandyHttpResponseListener;
import com.zalbero.android.core.http.ad.AdBannerHandler;
import com.zalbero.android.core.http.task.AddDemandHandler;
import com.zalbero.android.core.http.task.ClockInDetailHandler;
import com.zalbero.android.core.http.task.DemandDetailHandler;
import com.zalbero.android.core.http.task.EndWorkHandler;
import com.zalbero.android.core.http.task.FullTimeAgreementHandler;
import com.zalbero.android.core.http.task.MyTaskHandler;
import com.zalbero.android.core.http.task.MyTaskNewHandler;
import com.zalbero.android.core.http.task.NotFullTimeAgreementHandler;
import com.zalbero.android.core.http.task.TaskAddNodeHandler;
import com.zalbero.android.core.http.task.TaskCancelRequHandler;
import com.zalbero.android.core.http.task.TaskChangeStatusHandler;
import com.zalbero.android.core.http.task.TaskCollectDataHandler;
import com.zalbero.android.core.http.task.TaskCollectHandler;
import com.zalbero.android.core.http.task.TaskCollectUpdateDataHandler;
import com.zalbero.android.core.http.task.TaskCommNodeListHandler;
import com.zalbero.android.core.http.task.TaskCommNodeOptionHandler;
import com.zalbero.android.core.http.task.TaskCommitRequHandler;
import com.zalbero.android.core.http.task.TaskCommitVoucherHandler;
import com.zalbero.android.core.http.task.TaskDeleteDemandHandler;
import com.zalbero.android.core.http.task.TaskDeleteRequHandler;
import com.zalbero.android.core.http.task.TaskDemandDetailHandler;
import com.zalbero.android.core.http.task.TaskDemandListHandler;
import com.zalbero.android.core.http.task.TaskDemandOpHandler;
import com.zalbero.android.core.http.task.TaskDetailHandler;
import com.zalbero.android.core.http.task.TaskGetAllTagsHandler;
import com.zalbero.android.core.http.task.TaskGetHandler;
import com.zalbero.android.core.http.task.TaskGetNodeHandler;
import com.zalbero.android.core.http.task.TaskGetRecruitCountHandle;
import com.zalbero.android.core.http.task.TaskHandleRecruitRequestHandle;
import com.zalbero.android.core.http.task.TaskListHandler;
import com.zalbero.android.core.http.task.TaskMyRecruitListHandle;
import com.zalbero.android.core.http.task.TaskOptionRecruitHandle;
import com.zalbero.android.core.http.task.TaskRecruitDetailHandler;
import com.zalbero.android.core.http.task.TaskRecruitEnroll;
import com.zalbero.android.core.http.task.TaskRecruitListHandler;
import com.zalbero.android.core.http.task.TaskRecruitRequestListHandle;
import com.zalbero.android.core.http.task.TaskTodayHandler;
import com.zalbero.android.core.http.task.TaskYuanListHandler;
import com.zalbero.android.core.http.task.WebH5Handler;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.model.require.ReleaseRequireBean;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.core.model.task.WordsContentBean;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//项目能够进行的操作管理
public class TaskManager extends BaseManager implements ITaskManager {
    /**
     * Nothing is registered here, so this manager subscribes to no events. The matching
     * removeEvent below is also empty, and the two should stay in step if either gains code.
     */
    @Override
    protected void addEvent() {
    }

    @Override
    protected void removeEvent() {
    }

    /**
     * Opening the database starts no work here. Every operation below goes over HTTP, and the
     * class keeps no local state to load.
     */
    @Override
    public void onDbOpen() {
    }

    @Override
    public Command[] getCommands() {
        // A zero-length array and not null, so a caller that loops over the commands finds none
        // and needs no null check.
        return new Command[0];
    }

    @Override
    public Map handleRpcMessage(short appid, String fn, Map params) {
        // Returning null for every appid and fn means this manager gives no reply map to any RPC
        // message.
        return null;
    }

    /**
     * The response, attachment and listener are all ignored. Nothing here calls the listener, so
     * an RPC result routed to this method never reaches it.
     */
    @Override
    public void handleRpcResponse(RPCResponse rsp, Object attachment, IOperateCallback listener) {

    }

    //项目收集的原材料(list),项目id
    @Override
    public void collectData(String nodeid, List<ProjectDetailsSettingBean> settings, IOperateCallback<JSONObject> listener) {
        // The settings list is handed to the handler as it is, with no null or empty check in this
        // method.
        TaskCollectDataHandler handler = new TaskCollectDataHandler(nodeid, settings, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                // code and desc are not examined here. A failure code takes the same path to
                // notifyHttpCallback as a success, and telling them apart is left to what follows.
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        // setParamType(1) runs after construction and before sendHttpRequest, so the value is
        // already set on the handler when it is dispatched.
        handler.setParamType(1);
        // The caller's callback travels with the handler into sendHttpRequest. This method returns
        // nothing, so a result can only arrive through that callback.
        sendHttpRequest(handler, listener);
    }

    @Override
    public void projectDetail(String taskid, String member_id, String uModelid, IOperateCallback<JSONObject> listener) {
        // taskid, member_id and uModelid are passed in the order they arrive. All three are
        // Strings, so the compiler cannot catch a swap.
        TaskDetailHandler handler = new TaskDetailHandler(taskid, member_id, uModelid, new HandyHttpResponseListener() {

            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }


    @Override
    public void projectCollect(String did, String type, String status, String uid, IOperateCallback<JSONObject> listener) {
        // did, type, status and uid keep the method's own order. status is passed on without
        // inspection, so supplying a value the server accepts is up to the caller.
        TaskCollectHandler taskCollectHandler = new TaskCollectHandler(did, type, status, uid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        taskCollectHandler.setParamType(1);
        sendHttpRequest(taskCollectHandler, listener);
    }


    /**
     * 项目领取
     *
     * @param demandid
     * @param t
     * @param demandType
     * @param memberid
     */
    @Override
    public void projectGetTask(String demandid, String t, String demandType, String memberid, IOperateCallback<JSONObject> listener) {
        // t and demandType travel with demandid and memberid unchanged. Nothing here checks them
        // or gives them defaults, so nulls go straight into the handler.
        TaskGetHandler taskGetHandler = new TaskGetHandler(demandid, t, demandType, memberid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        taskGetHandler.setParamType(1);
        sendHttpRequest(taskGetHandler, listener);
    }


    @Override
    public void proDeleteDemand(String uid, String demandid, IOperateCallback<JSONObject> listener) {
        // The handler takes demandid before uid, which reverses this method's parameters (uid,
        // demandid). Keep this swap in mind when editing either signature.
        TaskDeleteDemandHandler taskDeleteDemandHandler = new TaskDeleteDemandHandler(demandid, uid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        taskDeleteDemandHandler.setParamType(1);
        sendHttpRequest(taskDeleteDemandHandler, listener);
    }

    @Override
    public void proDemandDetail(String id, IOperateCallback<JSONObject> listener) {
        // Only the demand id is sent. demandDetail below also takes a single id but builds a
        // DemandDetailHandler, and this class does not relate the two results.
        TaskDemandDetailHandler taskDemandDetailHandler = new TaskDemandDetailHandler(id, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        taskDemandDetailHandler.setParamType(1);
        sendHttpRequest(taskDemandDetailHandler, listener);
    }



    @Override
    public void webH5(String f, String mid, String id, IOperateCallback<String> listener) {
        // The caller's callback is typed IOperateCallback<String>, but the listener here is raw.
        // The generic types therefore give no check that this handler's result is a String.
        WebH5Handler webH5Handler = new WebH5Handler(f, mid, id, new HandyHttpResponseListener() {

            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        webH5Handler.setParamType(1);
        sendHttpRequest(webH5Handler, listener);
    }

    @Override
    public void fullTimeAgreement(IOperateCallback<String> cb) {
        // The listener is declared HandyHttpResponseListener<String>, so onResult receives a
        // BaseRequestHandler<String> and a String param, matching the String callback. No request
        // arguments are needed.
        FullTimeAgreementHandler handler = new FullTimeAgreementHandler(new HandyHttpResponseListener<String>() {

            @Override
            public void onResult(BaseRequestHandler<String> requestHandler, int code, String desc, String param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void demandDetail(String id, IOperateCallback<JSONObject> listener) {
        // Same shape as proDemandDetail, but it uses the separate DemandDetailHandler class.
        // Choose between the two by the handler each one needs.
        DemandDetailHandler demandDetailHandler = new DemandDetailHandler(id, new HandyHttpResponseListener() {

            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        demandDetailHandler.setParamType(1);
        sendHttpRequest(demandDetailHandler, listener);
    }

    @Override
    public void addDemand(String member_id, String demand_id, String status, String projectName, String type, String explain, String fund, String citys, String payer, String ratio, IOperateCallback<JSONObject> listener) {
        // Ten Strings are passed by position in the same order as the method's parameters. A
        // transposed pair, such as fund and ratio, would still compile.
        AddDemandHandler addDemandHandler = new AddDemandHandler(member_id, demand_id, status, projectName, type, explain, fund, citys, payer, ratio, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        // By this point the ten positional fields are fixed in the handler. Only the param type is
        // set before sending.
        addDemandHandler.setParamType(1);
        sendHttpRequest(addDemandHandler, listener);
    }

    @Override
    public void demanList(String uid, String page, String pagesize, IOperateCallback<JSONObject> listener) {
        // page and pagesize are Strings, so formatting them, for example "1" and "20", is the
        // caller's job. No paging arithmetic happens here.
        TaskDemandListHandler taskDemandListHandler = new TaskDemandListHandler(uid, page, pagesize, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        taskDemandListHandler.setParamType(1);
        sendHttpRequest(taskDemandListHandler, listener);
    }


    @Override
    public void demandOp(String firstReq, String secondReq, String firstValue, String secondValue, IOperateCallback<JSONObject> listener) {
        // The order is firstReq, secondReq, firstValue, secondValue: both req Strings come before
        // both value Strings. All four share one type, so keeping this grouping is the only thing
        // that holds them in place.
        TaskDemandOpHandler taskDemandOpHandler = new TaskDemandOpHandler(firstReq, secondReq, firstValue, secondValue, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        taskDemandOpHandler.setParamType(1);
        sendHttpRequest(taskDemandOpHandler, listener);
    }

    @Override
    public void addNode(String memberid, String demandid, String address, String latitude, String longitude, IOperateCallback<JSONObject> listener) {
        // Here the arguments come first and the listener last. clockIn below builds the same
        // handler class with the listener first.
        TaskAddNodeHandler addNodeHandler = new TaskAddNodeHandler(memberid, demandid, address, latitude, longitude, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        addNodeHandler.setParamType(1);
        sendHttpRequest(addNodeHandler, listener);
    }

    @Override
    public void clockIn(String memberid, String job_id, String address, String latitude, String longitude, IOperateCallback<JSONObject> listener) {
        // Putting the listener first selects a different TaskAddNodeHandler constructor from
        // addNode's, although both take five Strings. job_id sits where addNode puts demandid.
        // Moving the listener to the end would call addNode's constructor instead.
        TaskAddNodeHandler addNodeHandler = new TaskAddNodeHandler(new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        }, memberid, job_id, address, latitude, longitude);
        addNodeHandler.setParamType(1);
        sendHttpRequest(addNodeHandler, listener);
    }

    @Override
    public void endWork(String user_id, String node_id, String address, String latitude, String longitude, IOperateCallback<JSONObject> listener) {
        // latitude and longitude are Strings, so coordinates arrive already formatted, and no
        // range check is made on them here.
        EndWorkHandler endWorkHandler = new EndWorkHandler(user_id, node_id, address, latitude, longitude, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        endWorkHandler.setParamType(1);
        sendHttpRequest(endWorkHandler, listener);
    }

    @Override
    public void todayTask(String user_id, IOperateCallback<JSONObject> listener) {
        // Only user_id is sent. No date is passed from here, so this class does not decide which
        // day counts as today.
        TaskTodayHandler taskTodayHandler = new TaskTodayHandler(user_id, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        taskTodayHandler.setParamType(1);
        sendHttpRequest(taskTodayHandler, listener);
    }

    @Override
    public void yuanTaskList(String memberid, String t, String pagesize, String page, String status, IOperateCallback<JSONObject> listener) {
        // pagesize comes before page in both the method and the handler call. demanList and
        // commpanyNodeList use the reverse order, which is easy to copy wrongly.
        TaskYuanListHandler handler = new TaskYuanListHandler(memberid, t, pagesize, page, status,
                new HandyHttpResponseListener() {
                    @Override
                    public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                        notifyHttpCallback(requestHandler, code, desc, param);

                    }
                });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void getMyBDTask(String memberid, String type, String page, IOperateCallback<JSONObject> listener) {
        // This overload uses MyTaskNewHandler and makes no setParamType call, so the handler is
        // sent with whatever param type it already holds. The overloads differ only in their
        // number of Strings.
        MyTaskNewHandler handler = new MyTaskNewHandler(memberid, type, page, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        sendHttpRequest(handler, listener);
    }

    @Override
    public void getMyBDTask(String memberid, String status, IOperateCallback<JSONObject> listener) {
        // The memberid-and-status overload builds MyTaskHandler and does set param type 1, unlike
        // its sibling above.
        MyTaskHandler handler = new MyTaskHandler(memberid, status, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void changeMyTaskStatus(String memberid, String projectid, String status, IOperateCallback<JSONObject> listener) {
        // This is the three-String form. The five-String overload below adds jobType and reason
        // and so reaches a different TaskChangeStatusHandler constructor.
        TaskChangeStatusHandler handler = new TaskChangeStatusHandler(memberid, projectid, status, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void changeMyTaskStatus(String memberid, String projectid, String status, String jobType, String reason, IOperateCallback<JSONObject> listener) {
        // jobType and reason follow status, in the same order as this method's parameters.
        // Dropping either would silently pick the three-String constructor and fail to compile
        // only if no such match exists.
        TaskChangeStatusHandler handler = new TaskChangeStatusHandler(memberid, projectid, status, jobType, reason, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void getTaskList(String memberid, String status, String page, String num, IOperateCallback<JSONObject> listener) {
        // num fills the place that pagesize takes in the long form below, and it is passed last,
        // after page.
        TaskListHandler handler = new TaskListHandler(0, memberid, status, page, num, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void getTaskList(String memberid, String type, String status, String page, String pagesize, String provid, String cityid, String extension_type, String keyword, IOperateCallback<JSONObject> listener) {
        // The 1 marks the long form with type, provid, cityid, extension_type and keyword. It must
        // stay with this ten-String argument list, as 0 stays with the short one.
        TaskListHandler handler = new TaskListHandler(1, memberid, type, status, page, pagesize, provid, cityid, extension_type, keyword, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void bannerList(String cid, IOperateCallback<JSONObject> listener) {
        // Built from cid alone and sent without setParamType. It is one of four requests here that
        // keep the handler's own param type.
        AdBannerHandler adBannerHandler=new AdBannerHandler(cid,new HandyHttpResponseListener(){
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        sendHttpRequest(adBannerHandler,listener);
    }

    @Override
    public void getNode(String memberid, String demandid, String page, IOperateCallback<JSONObject> listener) {
        // memberid, demandid and page come before the listener. clockInList below passes the
        // listener first to select another TaskGetNodeHandler constructor.
        TaskGetNodeHandler handler = new TaskGetNodeHandler(memberid, demandid, page, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void clockInDetail(String member_id, String node_id, IOperateCallback<JSONObject> listener) {
        // member_id is passed before node_id, in the method's own order, and neither is checked
        // here.
        ClockInDetailHandler handler = new ClockInDetailHandler(member_id, node_id, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void clockInList(String memberid, String job_id, String page, IOperateCallback<JSONObject> listener) {
        // The listener comes first, then memberid, job_id and page. These are the same three
        // Strings as getNode, and only the listener's position decides which constructor runs.
        // job_id fills the slot where getNode has demandid.
        TaskGetNodeHandler handler = new TaskGetNodeHandler(new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        }, memberid, job_id, page);
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void collectUpdateData(String nodeid, List<ProjectDetailsSettingBean> imgList, List<WordsContentBean> textList, IOperateCallback<JSONObject> listener) {
        // Image settings and text contents go as two separate lists, while collectData sends only
        // a settings list. Neither list is checked for null or emptiness here.
        TaskCollectUpdateDataHandler handler = new TaskCollectUpdateDataHandler(nodeid, imgList, textList, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void commitVouvher(String demandid, String certificate, ArrayList<String> imgList, IOperateCallback<JSONObject> listener) {
        // imgList is declared as ArrayList<String> and not List, so callers must pass an
        // ArrayList. certificate goes beside it as a plain String.
        TaskCommitVoucherHandler handler = new TaskCommitVoucherHandler(demandid, certificate, imgList, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void getAllTags(IOperateCallback<JSONObject> listener) {
        // This request takes no arguments and skips setParamType, so the listener is the only
        // thing set on this handler before it is sent.
        TaskGetAllTagsHandler handler = new TaskGetAllTagsHandler(new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        sendHttpRequest(handler, listener);
    }

    /**
     * 发布需求
     *
     * @param bean
     */
    @Override
    public void commitRequire(ReleaseRequireBean bean, IOperateCallback<JSONObject> listener) {
        // The whole ReleaseRequireBean is handed over. Which of its fields go into the request is
        // decided by TaskCommitRequHandler, and nothing is checked here.
        TaskCommitRequHandler handler = new TaskCommitRequHandler(bean, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void RequCancel(String demandid, String uid, IOperateCallback<JSONObject> listener) {
        // demandid comes before uid here, as in RequDelete. Both are Strings, so check each
        // handler's order separately.
        TaskCancelRequHandler handler = new TaskCancelRequHandler(demandid, uid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void RequDelete(String demandid, String uid, IOperateCallback<JSONObject> listener) {
        // demandid comes first here, as in RequCancel.
        TaskDeleteRequHandler handler = new TaskDeleteRequHandler(demandid, uid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void commpanyNodeList(String user_id, String t, String page, String pagesize, String type, IOperateCallback<JSONObject> listener) {
        // The five Strings keep the method order: user_id, t, page, pagesize, type. page comes
        // before pagesize here, unlike yuanTaskList.
        TaskCommNodeListHandler handler = new TaskCommNodeListHandler(user_id, t, page, pagesize, type, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void commpanyCheckNodeOption(String nodeid, String user_id, String t, String remark, IOperateCallback<JSONObject> listener) {
        // t and remark are passed untouched, so an empty or null remark goes into the handler as
        // it is.
        TaskCommNodeOptionHandler handler = new TaskCommNodeOptionHandler(nodeid, user_id, t, remark, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void recruitList(String userId, String page, String limit, IOperateCallback<JSONObject> listener) {
        // The calls in this class use at least four TaskRecruitListHandler constructors, told
        // apart by String count: three here (userId, page, limit), four in recruitCollect, and
        // five and six in the getRecruitList overloads.
        TaskRecruitListHandler handler = new TaskRecruitListHandler(userId, page, limit,
                new HandyHttpResponseListener() {
                    @Override
                    public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                        notifyHttpCallback(requestHandler, code, desc, param);
                    }
                });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void proRecruitDetail(String jobid, String userId, IOperateCallback<JSONObject> listener) {
        // jobid comes before userId, the same order as this method's parameters.
        TaskRecruitDetailHandler taskDemandDetailHandler = new TaskRecruitDetailHandler(jobid, userId, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        taskDemandDetailHandler.setParamType(1);
        sendHttpRequest(taskDemandDetailHandler, listener);
    }

    @Override
    public void getRecruitList(String status, String page, String pagesize, String province, String city, IOperateCallback<JSONObject> listener) {
        // With five Strings and no userId, status is first. Because the list overloads share one
        // parameter type, adding or dropping a String here silently switches to another
        // constructor.
        TaskRecruitListHandler handler = new TaskRecruitListHandler(status, page, pagesize, province, city,
                new HandyHttpResponseListener() {
                    @Override
                    public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                        notifyHttpCallback(requestHandler, code, desc, param);
                    }
                });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void getRecruitList(String userId, String status, String page, String pagesize, String province, String city, IOperateCallback<JSONObject> listener) {
        // userId goes first and is followed by the same five fields as the overload above.
        // The extra leading String is what selects this constructor.
        TaskRecruitListHandler handler = new TaskRecruitListHandler(userId, status, page, pagesize, province, city,
                new HandyHttpResponseListener() {
                    @Override
                    public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                        notifyHttpCallback(requestHandler, code, desc, param);
                    }
                });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }


    /**
     * 报名/取消
     * @param jobId
     * @param userId
     * @param t
     * @param listener
     */
    @Override
    public void enroll(String jobId, String userId, int t, IOperateCallback<JSONObject> listener) {
        // t is an int passed through unchanged. One call serves both enrolling and cancelling,
        // and this method does not branch on either.
        TaskRecruitEnroll handler = new TaskRecruitEnroll(jobId, userId, t, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void optionRecruit(String jobId, String userId, IOperateCallback<JSONObject> listener) {
        // The same two ids as enroll, jobId then userId, but with no t value, built into
        // TaskOptionRecruitHandle.
        TaskOptionRecruitHandle handle = new TaskOptionRecruitHandle(jobId, userId, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handle.setParamType(1);
        sendHttpRequest(handle, listener);
    }

    @Override
    public void getMyRecruitList(String userId, String page, String pagesize, IOperateCallback<JSONObject> listener) {
        // page and pagesize are still Strings here, while recruitingRequestList below takes them
        // as ints.
        TaskMyRecruitListHandle handle = new TaskMyRecruitListHandle(userId, page, pagesize, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handle.setParamType(1);
        sendHttpRequest(handle, listener);
    }

    @Override
    public void recruitingRequestList(String userId, int page, int pageSize, IOperateCallback<JSONObject> callback) {
        // page and pageSize are ints passed straight to the handler, so no String conversion
        // happens in this method. The callback parameter does the same job as listener elsewhere.
        TaskRecruitRequestListHandle handle = new TaskRecruitRequestListHandle(userId, page, pageSize, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handle.setParamType(1);
        sendHttpRequest(handle, callback);
    }

    @Override
    public void handleRecruitingRequest(String applyId, String userId, int status, IOperateCallback<JSONObject> callback) {
        // The handler receives userId before applyId, which reverses this method's parameters
        // (applyId, userId). status is an int passed through without checks.
        TaskHandleRecruitRequestHandle handle = new TaskHandleRecruitRequestHandle(userId, applyId, status, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handle.setParamType(1);
        sendHttpRequest(handle, callback);
    }

    @Override
    public void recruitCollect(String collect, String userId, String page, String pagesize, IOperateCallback<JSONObject> listener) {
        // collect is the first parameter of this method but goes last to the handler, after
        // userId, page and pagesize. With four Strings it reaches a different constructor from
        // recruitList's three.
        TaskRecruitListHandler handler = new TaskRecruitListHandler(userId, page, pagesize, collect,
                new HandyHttpResponseListener() {
                    @Override
                    public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                        notifyHttpCallback(requestHandler, code, desc, param);
                    }
                });
        handler.setParamType(1);
        sendHttpRequest(handler, listener);
    }

    @Override
    public void getRecruitCount(String userId, IOperateCallback<JSONObject> listener) {
        // Only userId is sent. The count comes back through the callback as a JSONObject result.
        TaskGetRecruitCountHandle handle = new TaskGetRecruitCountHandle(userId, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String desc, Object param) {
                notifyHttpCallback(requestHandler, code, desc, param);
            }
        });
        handle.setParamType(1);
        sendHttpRequest(handle, listener);
    }


    @Override
    public void NotfullTimeAgreement(String userId, IOperateCallback<String> cb) {
        // Like fullTimeAgreement, the listener is typed for String. This one sends userId and
        // makes no setParamType call before sending.
        NotFullTimeAgreementHandler handler=new NotFullTimeAgreementHandler(userId, new HandyHttpResponseListener<String>() {
            @Override
            public void onResult(BaseRequestHandler<String> requestHandler, int code, String desc, String param) {
                notifyHttpCallback(requestHandler,code,desc,param);
            }
        });
        sendHttpRequest(handler,cb);
    }

}
