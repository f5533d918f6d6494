/*
 * Logs the message, then returns JSON holding only the code, e.g. {"error":500} by default.
 */
package utils

import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json.Json

object ErrorUtil {
	def getJsonError(logUtil: LogUtil, errorMessage: String, code: Int = 500): String = {
		logUtil.error(errorMessage)
		Json.obj("error" -> code).toString()
	}
}
