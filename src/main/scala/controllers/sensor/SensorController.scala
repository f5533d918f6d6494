/*
 * Handles JSON request messages for sensors and sensor types and returns each answer as a
 * serialized JSON string. Every method first validates the message with a reader, then calls the
 * DAOs and converts the outcome. Failures come back as an "error" code: 400 for unreadable input,
 * 404 for a missing or forbidden item, 409 for a taken reference, and 206 when a type in use is
 * closed instead of deleted. Writes report "update", "insert" and "delete" counts. Sensor listing
 * depends on the user's admin flag and contributor code, and single-sensor reads and updates go
 * through authorizationMaterielDao.checkMateriel.
 */
package controllers.sensor

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.Input.SensorInput
import fr.aquasys.daeau.materiel.domain.model.MaterielType.{materielidUserRead, materielTypeRead, withEquipmentTypeRead}
import fr.aquasys.daeau.materiel.domain.model.sensor.Sensor._
import fr.aquasys.daeau.materiel.domain.model.sensor.SensorType
import fr.aquasys.daeau.materiel.domain.output.SensorOutput
import fr.aquasys.daeau.materiel.itf.AuthorizationMaterielDao
import fr.aquasys.daeau.materiel.itf.sensor.{MaterielSensorDao, SensorTypeDao}
import fr.aquasys.daeau.user.itf.UserDao
import fr.aquasys.rabbitmq.util.LogUtil
import org.joda.time.DateTime
import play.api.libs.json.{JsValue, Json}
import utils.CommonReadUtil.getMateriel
import utils.MaterielUtils._

/**
  * Sensor controller
  *
  * @param logUtil logger
  * @param materielSensorDao implementation of [[MaterielSensorDao]]
  */
class SensorController @Inject()(logUtil: LogUtil,
                                 materielSensorDao: MaterielSensorDao, sensorTypeDao: SensorTypeDao,
                                 userDao: UserDao, authorizationMaterielDao: AuthorizationMaterielDao) {

  /**
    * Get all sensors
    *
    * @return json with all sensor
    */
  def getSensors(message: JsValue) = {
    // The reader yields the login and an optional flag, and a missing flag is treated as false in
    // both listing branches.
    message.validate[(String, Option[Boolean])](getMateriel).fold(
      error => {
        logUtil.error("Error validate entry for get all sensors : " + error)
        Json.obj("error" -> 400).toString()
      },
      result => {
        userDao.get(result._1) match {
          case Some(user) =>
            // isAdmin is an optional string, and only the exact value "1" selects the unfiltered
            // listing; None or any other value uses the contributor-filtered query.
            if(user.isAdmin.contains("1")){
              logUtil.info("Get all sensors for admin user with login: " + result._1)
              Json.toJson(materielSensorDao.getAllSensors(result._2.getOrElse(false))).toString()
            } else{
              logUtil.info("Get all sensors for user with login: " + result._1 + " with contributor code: " + user.contributorCode)
              // A user without a contributor code is queried with -1, and the login is passed
              // along with the code.
              Json.toJson(materielSensorDao.getAllSensors(user.contributorCode.getOrElse(-1), result._1, result._2.getOrElse(false))).toString()
            }
          case None =>
            logUtil.info("Error on get all sensors, cant find user: " + result._1)
            // An unknown login gets an empty JSON array rather than an error object.
            Json.toJson(Seq.empty[SensorOutput]).toString()
        }

      }
    )
  }

  /**
    * Get one sensor
    *
    * @return json with one sensor
    */
  def getSensor(message: JsValue) = {
    message.validate[(Int, String)](sensorUserRead).fold(
      error => {
        logUtil.error("Error validate entry for get single sensor : " + error)
        Json.obj("error" -> 400).toString()
      },
      result => {
        materielSensorDao.getSensor(result._1) match {
          case Some(sensor) =>
            // The check receives the sensor id, the sensor's administrator, the login, and the
            // situation table with its id columns. A refusal answers 404, the same code as a
            // missing sensor.
            if (authorizationMaterielDao.checkMateriel(
              result._1, sensor.administrator, result._2, "mat_capteurs_situations", "idcapteur", "idcapteur"))
            Json.toJson(sensor).toString()
            else {
              logUtil.error("User " + result._2 + " not authorize to access sensor with id : " + result._1)
              Json.obj("error" -> 404).toString()
            }
          case None =>
            logUtil.error("Can't find sensor with id : " + result._1)
            Json.obj("error" -> 404).toString()
        }

      }
    )
  }

  def getTypes(message: JsValue) = {
    message.validate[Option[Boolean]](withEquipmentTypeRead).fold(
      error => getJsonError(logUtil, error.toString),
      result => {
        // A true flag reads the list from getAllSensorTypes, while false or absent reads it from
        // getSensorTypes.
        if(result.getOrElse(false)){
          Json.toJson(sensorTypeDao.getAllSensorTypes).toString()
        } else {
          Json.toJson(sensorTypeDao.getSensorTypes).toString()
        }
      }
    )
  }

  def getType(message: JsValue) = {
    message.validate[Int](materielTypeRead).fold(
      error => getJsonError(logUtil, error.toString),
      id => sensorTypeDao.getSensorType(id) match {
        case Some(result) => Json.toJson(result).toString
        case None => getJsonError(logUtil, "Can't find sensor type with id " + id, 404)
      }
    )
  }

  def deleteType(message: JsValue) = {
    message.validate[(Int, String)](materielidUserRead).fold(
      error => getJsonError(logUtil, error.toString),
      result => {
        // A type is deleted only when no sensor uses it. Otherwise it is closed under the caller's
        // login.
        if(materielSensorDao.getSensorsWithType(result._1).isEmpty) {
          Json.obj("delete" -> sensorTypeDao.deleteSensorType(result._1)).toString
        } else {
          logUtil.info("Wanted to delete a used sensor type. Closing type.")
          // A positive row count from closeType is reported as error 206. A count of zero goes to
          // getJsonError instead.
          if(sensorTypeDao.closeType(result._1, result._2) > 0){
            Json.obj("error" -> 206).toString
          } else {
            getJsonError(logUtil, "Unable to close type")
          }
        }
      }
    )
  }

  def updateType(message: JsValue) = {
    message.validate[(String, SensorType)](SensorType.inputRead).fold(
      error => getJsonError(logUtil, error.toString),
      result => {
        // The type must carry an id that matches an existing type. Then the update count is
        // returned, with insert and delete set to 0.
        result._2.materielType match {
          case Some(id) => sensorTypeDao.getSensorType(id) match {
            case Some(t) =>
              Json.obj("update" -> sensorTypeDao.updateSensorType(result._2, result._1),
                "insert" -> 0, "delete" -> 0).toString
            case None => getJsonError(logUtil, "Can't find sensor type with id " + id, 404)
          }
          // Input without a type id is answered with code 500 rather than 400.
          case None => getJsonError(logUtil, "Can't read type id", 500)
        }
      }
    )
  }

  def createType(message: JsValue) = {
    message.validate[(String, SensorType)](SensorType.inputRead).fold(
      error => getJsonError(logUtil, error.toString),
      result => {
        // createSensorType returns a pair of the new id and the insert count, and both are echoed
        // back.
        val(id, out) = sensorTypeDao.createSensorType(result._2, result._1)
        Json.obj("update" -> 0, "insert" -> out, "delete" -> 0, "id" -> id).toString
      }
    )
  }

  /**
    * Create one sensor
    */
  def createSensor(message: JsValue) = {
    message.validate[(String, SensorInput)](SensorInput.sensorInputRead).fold(
      error => {
        logUtil.error("Error validate entry for create sensor : " + error)
        Json.obj("error" -> 400).toString()
      },
      sensor => {
        // Reference clashes are checked only for a non-empty reference. For example, None or
        // Some("") always creates the sensor, while a reference for which checkReference returns
        // true yields 409.
        if (!sensor._2.reference.exists(_ != "") || !authorizationMaterielDao.checkReference(sensor._2.reference.get, 3)) {
          // The update time and the creating login are stamped onto the input before it is
          // inserted.
          val sensorInput = sensor._2.copy(update_time = Some(DateTime.now), update_user = Some(sensor._1))
          val (id, out) = materielSensorDao.createSensor(sensorInput)
          Json.obj("update" -> 0, "insert" -> out, "delete" -> 0, "id" -> id).toString
        } else {
          Json.obj("error" -> 409).toString()
        }
      }
    )
  }

  /**
    * Update one sensor
    */
  def updateSensor(message: JsValue) = {
    message.validate[(Int, String, SensorInput)](sensorInputRead).fold(
      error => {
        logUtil.error("Error validate entry for update sensor : " + error)
        Json.obj("error" -> 400).toString()
      },
      sensor => {
        materielSensorDao.getSensor(sensor._1) match {
          // This guard comes before the plain Some case, so a refused user gets 404 before any
          // reference check or write happens.
          case Some(s) if !authorizationMaterielDao.checkMateriel(
            sensor._1, s.administrator, sensor._2, "mat_capteurs_situations", "idcapteur", "idcapteur") =>
            getJsonError(logUtil, "User " + sensor._2 + " not authorize to update sensor with id : " + sensor._1, 404)
          case Some(s) =>
            // the reference is only checked for duplicates when the sensor is not attached to an equipment
            if (authorizationMaterielDao.isEquipment(utils.MaterielUtils.sensorTypeLabel, sensor._1) || !(sensor._3.reference.exists(_ != "")
              && authorizationMaterielDao.checkReference(sensor._3.reference.get, 3, Some(sensor._1)))){
              val sensorP = sensor._3.copy(update_time = Some(DateTime.now), update_user = Some(sensor._2))
              // toSensor combines the id taken from the message with the stamped input to build
              // the record passed to updateSensor.
              val sensor1 = toSensor(sensor._1, sensorP)
              val result = materielSensorDao.updateSensor(sensor1)
              logUtil.info("Update sensor : " + Json.toJson(result).toString())
              Json.obj("update" -> result, "insert" -> 0, "delete" -> 0).toString
            }
            else {
              Json.obj("error" -> 409).toString()
            }
          case None =>
            // A missing sensor is answered with 404 through getJsonError, while validation errors
            // are logged and answered with 400.
            getJsonError(logUtil, "Sensor not found", 404)
        }
      }
    )
  }

  /**
    * Delete one sensor
    */
  def deleteSensor(message: JsValue) = {
    message.validate[Int](sensorRead).fold(
      error => {
        logUtil.error("Error validate entry for delete sensor : " + error)
        Json.obj("error" -> 400).toString()
      },
      sensorId => {
        // The sensor is deleted by its id alone, and the DAO's result is returned as the delete
        // count.
        val result = materielSensorDao.deleteSensor(sensorId)
        Json.obj("update" -> 0, "insert" -> 0, "delete" -> result).toString
      }
    )
  }
}
