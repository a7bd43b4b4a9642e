/*
 * Base for login screens that overrides the toolbar activity's event hooks (token, gateway,
 * connection, resume and finish-to-home) with empty bodies, so these events do nothing unless a
 * subclass overrides them again.
 */
package com.lorralix.meribee.loginview

import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.event.FinishToHomeEvent

open class BaseLoginActivity : BaseToolBarActivity(){
    override fun finishToHome(event: FinishToHomeEvent) {
    }

    override fun doTokenInvalid() {
    }

    override fun doUserDeleteFormGatway() {
    }

    override fun doUserBeOwner() {
    }

    override fun doGwOnline() {
    }

    override fun doLostConnect(code: Int) {
    }

    override fun doGwOffline() {
    }

    override fun doResetGwCloud() {
    }

    override fun doGwIntegrationNotify() {
    }

    override fun doOnResume() {
    }
}
