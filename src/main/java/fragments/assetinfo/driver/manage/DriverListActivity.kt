/*
 * A screen that shows only its MANAGE_DRIVER title and plain text.
 */
package fragments.assetinfo.driver.manage

import com.dorvero.xssecure.PlainActivity

class DriverListActivity : PlainActivity("MANAGE_DRIVER")
