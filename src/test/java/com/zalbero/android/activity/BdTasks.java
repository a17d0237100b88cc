package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.ProfileTests.find;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.chat.ChatUsers;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Store;

/** What the tests of a BD's task share: a company's running task on the backend, BDs who took it, its screens. */
final class BdTasks {

    private BdTasks() {
    }

    /**
     * A task the company released and paid, which the platform let run ("6"): 5.00 a node, 10 nodes, in 广州, each
     * node proven by the shop's name, a phone and a photo of the shop's front.
     */
    static JSONObject task(Backend backend, JSONObject company, String name) {
        Store s = backend.store();
        synchronized (s) {
            JSONObject demand = new JSONObject(true);
            demand.put("demandid", s.nextId("demand"));
            demand.put("memberid", company.getString("uid"));
            demand.put("projectName", name);
            demand.put("type", "3385");
            demand.put("price", "5.00");
            demand.put("total_single", "10");
            demand.put("margin_amount", "50.00");
            demand.put("endDate", "2030-12-31");
            demand.put("citys", "11,1101");
            demand.put("desc", "到店扫码注册，每个店铺一单");
            demand.put("enclosure", "");
            demand.put("enclosure_name", "");
            demand.put("thumb", "");
            JSONObject step = new JSONObject(true);
            step.put("text", "进店说明来意并请店主扫码");
            step.put("img", new JSONArray());
            JSONArray steps = new JSONArray();
            steps.add(step);
            demand.put("execute_step", steps);
            JSONArray fields = new JSONArray();
            fields.add("1");
            fields.add("3");
            fields.add("4");
            demand.put("setting_idstr", fields);
            demand.put("status", "6");
            demand.put("inputtime", Store.now());
            s.demands.put(demand.getString("demandid"), demand);
            s.wallet(company.getString("uid")).put("margin_amount", "50.00");
            return demand;
        }
    }

    /** The BD has taken the task; status "0" taken, "1" running, "3" cancelled. */
    static JSONObject take(Backend backend, JSONObject bd, JSONObject task, String status) {
        synchronized (backend.store()) {
            JSONObject claim = backend.store().addClaim(bd.getString("uid"), task.getString("demandid"));
            claim.put("status", status);
            return claim;
        }
    }

    /** A company and a BD, the BD signed in (to the chat too). */
    static JSONObject[] companyAndBd(Backend backend) {
        JSONObject company = ChatUsers.user(backend, "远航广告", "5");
        JSONObject bd = ChatUsers.user(backend, "李雷", "6");
        ChatUsers.signIn(bd);
        return new JSONObject[]{company, bd};
    }

    /** The task's page as the task tab opens it (tasktype: the BD's status of it; the task the BD is running). */
    static ActivityController<BD_TaskDetailActivity_New> detail(JSONObject task, String tasktype, JSONObject doing) {
        Intent intent = new Intent().putExtra("demandid", task.getString("demandid")).putExtra("tasktype", tasktype)
                .putExtra("doingDemandid", doing == null ? "0" : doing.getString("demandid"))
                .putExtra("doingName", doing == null ? "" : doing.getString("projectName"))
                .putExtra("type", "BD_ReceivedFragment");
        ActivityController<BD_TaskDetailActivity_New> controller =
                Robolectric.buildActivity(BD_TaskDetailActivity_New.class, intent).setup();
        BD_TaskDetailActivity_New screen = controller.get();
        await("the task", () -> task.getString("projectName").equals(ProfileTests.text(screen, com.zalbero.android.yituiyun.R.id.tv_task_name)));
        return controller;
    }

    /** Waits for the dialog shown last to show this text, then clicks its button that reads label. */
    static void answerDialog(String text, String label) {
        await("the dialog " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), label).performClick();
    }

    /** The row a list shows at a position, as its adapter makes it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A value the server holds, read under the store's lock. */
    static String held(Backend backend, JSONObject o, String key) {
        synchronized (backend.store()) {
            return o.getString(key);
        }
    }
}
