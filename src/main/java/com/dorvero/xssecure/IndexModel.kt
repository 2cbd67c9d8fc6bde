/*
 * Holds an index, a percentage and a title as read-only values.
 */
package com.dorvero.xssecure

 class IndexModel (val index:Int,val percentage:Int, val title: String)
