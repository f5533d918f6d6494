/*
 * Holds string labels for material types plus an error helper that logs the message and returns
 * JSON with only the code, such as {"error":500}.
 */
package utils

import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json.Json

object MaterielUtils {

  val centralTypeLabel = "central"
  val sensorTypeLabel = "sensor"
  val simTypeLabel = "sim"
  val powerSupplyTypeLabel = "powerSupply"
  val telecomTypeLabel = "telecom"
  val variousMaterielTypeLabel = "variousMateriel"

  def getJsonError(logUtil: LogUtil, errorMessage: String, code: Int = 500): String = {
    logUtil.error(errorMessage)
    Json.obj("error" -> code).toString()
  }
}
