/*
 * Immutable record of four non-null strings: custom name, id, name and owner id.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

data class TestBean(val customName:String,val id:String,val name:String,val ownerId:String){
}
