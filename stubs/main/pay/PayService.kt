// Stand-in for the pay service (billing), which is not part of this module. It answers unpaid and
// not subscribed; only a test's own call to setPaid or setSubscribed changes that.
package pay

object PayService {

    private val paidGoods = mutableSetOf<Int>()
    private val subscriptions = mutableSetOf<Int>()

    fun setPaid(goodsId: Int) {
        paidGoods += goodsId
    }

    fun setSubscribed(paymentSignId: Int) {
        subscriptions += paymentSignId
    }

    /**
     * True when the goods are paid.
     */
    fun pay(goodsId: Int, autoRenew: Boolean, signGoodsId: Int): Boolean {
        return goodsId in paidGoods
    }

    /**
     * True when the subscription was there and is now cancelled.
     */
    fun cancelSubscribe(paymentSignId: Int): Boolean {
        return subscriptions.remove(paymentSignId)
    }
}
