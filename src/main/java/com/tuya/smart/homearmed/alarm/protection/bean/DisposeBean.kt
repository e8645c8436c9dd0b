/*
 * Pairs an RxJava Disposable with an optional time; both start null.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

import io.reactivex.disposables.Disposable

class DisposeBean {
    var disposable: Disposable? = null
    var time : Long? = null
}
