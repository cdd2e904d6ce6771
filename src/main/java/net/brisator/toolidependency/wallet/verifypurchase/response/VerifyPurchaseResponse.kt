package net.brisator.toolidependency.wallet.verifypurchase.response

import net.brisator.toolidependency.livedata.BaseResponse

/**
 * The server's answer to a purchase to verify: its status and message.
 */
class VerifyPurchaseResponse : BaseResponse()
