package com.evratix.thinksnsplus.modules.settings

import io.reactivex.rxjava3.functions.Consumer

/**
 * 不做任何处理的 Unit 消费者
 */
object EmptyUnitConsumer2 : Consumer<Unit> {
    /**
     * Same as EmptyUnitConsumer: every accepted Unit is ignored.
     */
    override fun accept(t: Unit) {
    }
}
