/*
 * A screen that shows only the ADD_DEVICE title and plain text.
 */
package com.dorvero.xssecure.AddDevice

import com.dorvero.xssecure.PlainActivity

class ScanBarCodeActivity : PlainActivity("ADD_DEVICE")
