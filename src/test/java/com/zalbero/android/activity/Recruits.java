package com.zalbero.android.activity;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.fragment.ReleaseRecru1Fragment;

import java.util.Date;

import backend.Backend;
import backend.Store;

/** What the recruiting tests share: jobs and applications as the app's own steps leave them on the backend. */
final class Recruits {

    private Recruits() {
    }

    /** A job of the company as add.job and its payment leave it: open ("6"), 150.00 a day for 2 today in 杭州市西湖区. */
    static JSONObject openJob(Backend backend, String companyUid, String title) {
        Store s = backend.store();
        String today = ReleaseRecru1Fragment.getTime(new Date());
        synchronized (s) {
            JSONObject job = new JSONObject(true);
            job.put("jobid", s.nextId("job"));
            job.put("memberid", companyUid);
            job.put("status", "6");
            job.put("inputtime", Store.now());
            String[][] fields = {{"title", title}, {"unit", "1"}, {"settlement", "1"}, {"start_date", today},
                    {"end_date", today}, {"contact", "王经理"}, {"phone", "13900001111"}, {"email", "hr@shop.example"},
                    {"province", "12"}, {"city", "1201"}, {"area", "120101"}, {"address", "文三路100号超市"},
                    {"describe", "在超市门口向顾客介绍新品"}, {"ageMin", "18"}, {"ageMax", "35"}, {"heightMin", "0.0"},
                    {"heightMax", "999.0"}, {"sex", "0"}, {"jobType", "2"}, {"salary", "150.00"},
                    {"person_number", "2"}, {"days", "1"}, {"margin_amount", "300.00"}};
            for (String[] field : fields) {
                job.put(field[0], field[1]);
            }
            s.jobs.put(job.getString("jobid"), job);
            return job;
        }
    }

    /** A BD's application for the job as user.jobApplyStatus leaves it, then at applyStatus ("1", "2" or "3"). */
    static JSONObject application(Backend backend, String jobid, String bdUid, String applyStatus) {
        Store s = backend.store();
        synchronized (s) {
            JSONObject apply = new JSONObject(true);
            apply.put("applyid", s.nextId("jobApply"));
            apply.put("jobid", jobid);
            apply.put("memberid", bdUid);
            apply.put("apply_status", applyStatus);
            apply.put("inputtime", Store.now());
            s.jobApplies.put(apply.getString("applyid"), apply);
            return apply;
        }
    }

    static String applyStatus(Backend backend, String applyid) {
        synchronized (backend.store()) {
            return backend.store().jobApplies.get(applyid).getString("apply_status");
        }
    }
}
