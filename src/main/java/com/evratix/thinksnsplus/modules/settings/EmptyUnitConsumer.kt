/*
 * Holds one shared RxJava consumer that accepts Unit values and does nothing with them.
 */
package com.evratix.thinksnsplus.modules.settings

import io.reactivex.rxjava3.functions.Consumer

/**
 * 不做任何处理的 Unit 消费者
 */
object EmptyUnitConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {}
}
