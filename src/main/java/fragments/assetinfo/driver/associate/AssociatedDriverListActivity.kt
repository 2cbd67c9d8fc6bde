/*
 * A screen that shows only its ASSOCIATE_DRIVER title and plain text.
 */
package fragments.assetinfo.driver.associate

import com.dorvero.xssecure.PlainActivity

class AssociatedDriverListActivity : PlainActivity("ASSOCIATE_DRIVER")
