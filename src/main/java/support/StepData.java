package support;

import java.util.HashMap;
import java.util.Map;

/**
 * 걸음 수 조회 결과 : 오늘의 걸음 / 거리 / 활동 시간, 기간별 걸음 합계. 웹으로 넘길 파라미터를 만든다.
 */
public class StepData {

    private String mid = "";
    private long todaySteps;
    private long todayDistance;
    private long todayMoveMinutes;
    private Map<String, Long>[] periods = newPeriods(0);
    private long[] periodSteps = new long[0];
    private boolean completed;

    @SuppressWarnings("unchecked")
    private static Map<String, Long>[] newPeriods(int count) {
        return new Map[count];
    }

    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }

    public long getTodaySteps() { return todaySteps; }
    public void setTodaySteps(long todaySteps) { this.todaySteps = todaySteps; }

    public long getTodayDistance() { return todayDistance; }
    public void setTodayDistance(long todayDistance) { this.todayDistance = todayDistance; }

    public long getTodayMoveMinutes() { return todayMoveMinutes; }
    public void setTodayMoveMinutes(long todayMoveMinutes) { this.todayMoveMinutes = todayMoveMinutes; }

    /** Starts count empty periods (their ranges come with setPeriod). */
    public void initPeriods(int count) {
        periods = newPeriods(count);
        periodSteps = new long[count];
        for (int i = 0; i < count; i++) {
            periods[i] = new HashMap<>();
        }
    }

    public void setPeriod(int index, Map<String, Long> range) { periods[index] = range; }
    public Map<String, Long>[] getPeriods() { return periods; }
    public int getPeriodCount() { return periods.length; }

    /** Adds a day's steps to the period it falls in. */
    public void setPeriodSteps(int index, int steps) { periodSteps[index] += steps; }

    public void setCompleted(boolean completed) { this.completed = completed; }

    /** Query parameters for the page: mid, today's figures and the period sums in order, comma separated. */
    public String toParameter() {
        StringBuilder sums = new StringBuilder();
        for (int i = 0; i < periodSteps.length; i++) {
            if (i > 0) sums.append(',');
            sums.append(periodSteps[i]);
        }
        return "mid=" + mid + "&steps=" + todaySteps + "&distance=" + todayDistance
                + "&moveMinutes=" + todayMoveMinutes + "&periods=" + sums + "&completed=" + completed;
    }
}
