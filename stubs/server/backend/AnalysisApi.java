package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's PHP backend: the promotion analysis calculator (get.calculator). For a
 * requirement (c, 1 to 7 in the app's list) and an area (d, 1 to 5: 北京, 天津, 上海, 深圳, 广州) it gives the
 * expected coverage (e2) and conversion (e3) rates from the platform's rate tables.
 */
final class AnalysisApi {

    /** Share of the area's target users a promotion reaches, by area. */
    private static final double[] COVERAGE = {0.32, 0.21, 0.30, 0.26, 0.24};
    /** Share of the reached users who do what the requirement asks, by requirement. */
    private static final double[] CONVERSION = {0.18, 0.25, 0.09, 0.12, 0.06, 0.08, 0.05};

    private AnalysisApi() {
    }

    static void register(Backend b) {
        b.on("get.calculator", AnalysisApi::calculator);
    }

    static Reply calculator(Store s, Request r) {
        int requirement = index(r.param("c"), CONVERSION.length);
        int area = index(r.param("d"), COVERAGE.length);
        if (requirement < 0) {
            return Reply.fail("1", "请选择推广要求");
        }
        if (area < 0) {
            return Reply.fail("1", "请选择推广区域");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("e2", percent(COVERAGE[area]));
        rst.put("e3", percent(CONVERSION[requirement]));
        return Reply.ok(rst);
    }

    /** The 0-based index of a 1-based code, or -1 when it is missing or out of range. */
    private static int index(String code, int size) {
        try {
            int i = Integer.parseInt(code) - 1;
            return i >= 0 && i < size ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String percent(double rate) {
        return Math.round(rate * 100) + "%";
    }
}
