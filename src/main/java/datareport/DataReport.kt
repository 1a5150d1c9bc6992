/*
 * Each report becomes one debug line under REPORT_TAG: the report kind, then the arguments joined
 * with ", ", with null written as null; reportResult("cc_s", "2") logs "reportResult cc_s, 2".
 */
package datareport

import com.zm.common.utils.LogUtils

/**
 * No statistics server is part of this program: each report goes to the log under this tag.
 */
const val REPORT_TAG = "DataReport"

object DataReport {

    fun reportEvent(vararg args: String?) {
        LogUtils.tag(REPORT_TAG).d("reportEvent " + args.joinToString())
    }

    fun reportResult(vararg args: String?) {
        LogUtils.tag(REPORT_TAG).d("reportResult " + args.joinToString())
    }
}
