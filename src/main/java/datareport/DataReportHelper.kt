/*
 * Uses the same log format as DataReport for entrance events: appEntrance("mt_sa", "s") logs
 * "appEntrance mt_sa, s".
 */
package datareport

import com.zm.common.utils.LogUtils

object DataReportHelper {

    fun appEntrance(vararg args: String?) {
        LogUtils.tag(REPORT_TAG).d("appEntrance " + args.joinToString())
    }

    fun eventEntrance(vararg args: String?) {
        LogUtils.tag(REPORT_TAG).d("eventEntrance " + args.joinToString())
    }
}
