/*
 * Answers power-supply material requests that arrive as JSON and returns each reply as a JSON
 * string. Every public method first validates the message with a Play JSON reader, then folds it.
 * A failed read becomes an error object, written either inline as 400 or through getJsonError. A
 * successful read is handed to the power-supply, type, user or authorization DAOs. Reads and
 * updates of a single power supply are gated by checkMateriel, and create or update counts are
 * reported under the update, insert and delete keys.
 */
package controllers.powerSupply

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.Input.PowerSupplyInput
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import fr.aquasys.daeau.materiel.domain.model.powerSupply.PowerSupplyType.inputRead
import fr.aquasys.daeau.materiel.domain.output.PowerSupplyOutput
import fr.aquasys.daeau.materiel.itf.powerSupply.{MaterielPowerSupplyDao, PowerSupplyTypeDao}
import fr.aquasys.daeau.materiel.itf.AuthorizationMaterielDao
import fr.aquasys.rabbitmq.util.LogUtil
import utils.MaterielUtils.powerSupplyTypeLabel
import org.joda.time.DateTime
import play.api.libs.json.{JsValue, Json}
import fr.aquasys.daeau.materiel.domain.model.powerSupply.{PowerSupply, PowerSupplyType}
import fr.aquasys.daeau.materiel.domain.model.powerSupply.PowerSupply.{powerSupplyRead, powerSupplyUserRead}
import fr.aquasys.daeau.user.itf.UserDao
import utils.CommonReadUtil.getMateriel
import utils.MaterielUtils.getJsonError

class PowerSupplyController @Inject()(logUtil: LogUtil, powerSupplyDao: MaterielPowerSupplyDao,
   powerSupplyTypeDao: PowerSupplyTypeDao, userDao: UserDao, authorizationMaterielDao: AuthorizationMaterielDao) {
  /**
   * Reads a login and an optional equipment flag, which defaults to false. The user's admin flag
   * decides whether the full list or a contributor-filtered list is returned.
   */
  def getAllPowerSupplies(message : JsValue): String = {
    message.validate[(String, Option[Boolean])](getMateriel).fold(
      error => {
        logUtil.error(s"Error validate entry for get all powerSupplies : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      read => {
        val (login, withEquipment) = read

        userDao.get(login) match {
          case Some(user) =>
            // isAdmin is optional, and only Some("1") takes the admin path; None or any other
            // string falls to the filtered query.
            if(user.isAdmin.contains("1")){
              logUtil.info(s"Get all powerSupplies for admin user with login: $login")
              Json.toJson(powerSupplyDao.getAllPowerSupplies(withEquipment.getOrElse(false))).toString
            } else {
              logUtil.info(s"Get all powerSupplies for user with login: $login with contributor code: " +
                s"${user.contributorCode}")
              // When the user has no contributor code, -1 is passed in its place, along with the
              // login.
              Json.toJson(powerSupplyDao.getAllPowerSupplies(user.contributorCode.getOrElse(-1),
                login, withEquipment.getOrElse(false))).toString
            }
          case None =>
            logUtil.info(s"Error on get all powerSupplies, cant find user: $login")
            // An unknown login gives an empty JSON array rather than an error code, so the caller
            // sees "[]" just as for a user with no power supplies.
            Json.toJson(Seq.empty[PowerSupplyOutput]).toString
        }
      })
  }

  /**
   * A missing power supply and a refused access both answer {"error":404}, so the caller cannot
   * tell the two cases apart.
   */
  def getPowerSupply(message : JsValue): String = {
    message.validate[(Int, String)](powerSupplyUserRead).fold(
      error => {
        logUtil.error(s"Error validate entry for get single power supply materiel : $error")
        Json.obj("error" -> 400).toString()
      },
      validateRead => {
        val (id, userLogin) = validateRead
        powerSupplyDao.getPowerSupply(id) match {
          case Some(powerSupply) =>
            // The three table and column strings are passed as they stand. updatePowerSupply uses
            // the same three, so a change here should be mirrored there.
            if(authorizationMaterielDao.checkMateriel(id, powerSupply.administrator, userLogin,
              "mat_batteries_situations", "idbatterie", "idalimentation")) {
              Json.toJson(powerSupply).toString()
            }else{
              logUtil.error(s"User $userLogin not authorize to access power supply with id : $id")
              Json.obj("error" -> 404).toString()
            }
          case None =>
            logUtil.error(s"Can't find power supply with id : $id")
            Json.obj("error" -> 404).toString()
        }
      })
  }

  def getTypes(message: JsValue): String = {
    // An absent flag counts as false, which selects getPowerSupplyTypes. Only an explicit true
    // selects getAllPowerSupplyTypes.
    message.validate[Option[Boolean]](MaterielType.withEquipmentTypeRead).fold(
      error => getJsonError(logUtil, error.toString()),
      withEquipmentType => {
        if (withEquipmentType.getOrElse(false)) {
          Json.toJson(powerSupplyTypeDao.getAllPowerSupplyTypes()).toString()
        } else {
          Json.toJson(powerSupplyTypeDao.getPowerSupplyTypes()).toString()
        }
      }
    )
  }

  def getType(message: JsValue): String = {
    message.validate[Int](MaterielType.materielTypeRead).fold(
      error => getJsonError(logUtil, error.toString()),
      id => {
        // An unknown id is reported with code 404 through getJsonError instead of returning null
        // or an empty object.
        powerSupplyTypeDao.getPowerSupplyType(id) match {
          case Some(result) => Json.toJson(result).toString()
          case None => getJsonError(logUtil, s"Can't find powerSupply type with id $id", 404)
        }
      })
  }

  def deleteType(message: JsValue): String = {
    message.validate[(Int, String)](MaterielType.materielidUserRead).fold(
      error => getJsonError(logUtil, error.toString()),
      read  => {
        val (id, user) = read
        // Usage is checked before any deletion, so a type still referenced by a power supply is
        // never removed.
        if (powerSupplyDao.getPowerSuppliesWithTypes(id).isEmpty)
          // If no existing powerSupply has this type, the type can be deleted
          Json.obj("delete" -> powerSupplyTypeDao.deletePowerSupplyType(id)).toString()
        else {
          // A type still in use is closed instead of deleted
          logUtil.info("Wanted to delete a used power supply type. Closing type.")
          // closeType returns a row count. For example, 1 gives {"error":206}, marking the type as
          // closed rather than deleted, while 0 falls through to the generic error.
          val result = powerSupplyTypeDao.closeType(id, user)
          if (result > 0) Json.obj("error" -> 206).toString()
          else getJsonError(logUtil, "Unable to close type")
        }
      })
  }

  def updateType(message: JsValue): String = {
    message.validate[(String, PowerSupplyType)](inputRead).fold(
      error => getJsonError(logUtil, error.toString()),
      read => {
        // The id to update is carried inside the type itself, in its materielType field, not as a
        // separate message value.
        val (user, materielType) = read
        // Return an error if the powerSupply type aimed by the update doesn't exist
        materielType.materielType match {
          // The type must already exist. A missing id in the payload answers 500, and an id with
          // no stored type answers 404.
          case Some(id) => powerSupplyTypeDao.getPowerSupplyType(id) match {
            case Some(_) =>
              Json.obj("update" -> powerSupplyTypeDao.updatePowerSupplyType(materielType, user),
                "insert" -> 0, "delete" -> 0).toString()
            case None => getJsonError(logUtil, s"Can't find powerSupply type with id $id", 404)
          }
          case None => getJsonError(logUtil, s"Can't read type id", 500)
        }
      })
  }

  def createType(message: JsValue): String = {
    message.validate[(String, PowerSupplyType)](inputRead).fold(
      error => getJsonError(logUtil, error.toString()),
      read => {
        val (user, materielType) = read
        // The DAO returns a pair of the new id and the insert result, and both are echoed back. No
        // existence or duplicate check is made here.
        val (id, result) = powerSupplyTypeDao.createPowerSupplyType(materielType, user)
        Json.obj("update" -> 0, "insert" -> result, "delete" -> 0, "id" -> id).toString()
      })
  }

  def createPowerSupply(message: JsValue): String = {
    message.validate[(String, PowerSupplyInput)](PowerSupplyInput.powerSupplyInputRead).fold(
      error => {
        logUtil.error(s"Error validate entry for create powersupply : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      read => {
        val (login, powerSupply) = read

        val conflict = powerSupply.reference match {
          // An absent or empty reference skips the lookup entirely. For example, Some("") yields
          // false with no call to checkReference.
          case Some(ref) if !ref.equals("") && authorizationMaterielDao.checkReference(ref, 2) => true
          case _ => false
        }
        // Si conflit d'équipement
        if (conflict) {
          Json.obj("error" -> 409).toString()
        } else {
          // Si la création d'équipement est possible
          val powerSupplyInput = powerSupply.copy(creationDate = Some(DateTime.now()),
            creator = Some(login))

          val (id, result) = powerSupplyDao.createPowerSupply(powerSupplyInput)
          Json.obj("update" -> 0, "insert" -> result, "delete" -> 0, "id" -> id).toString()
        }
      })
  }

  def updatePowerSupply(message: JsValue): String = {
    message.validate[(Int, String, PowerSupplyInput)](PowerSupply.powerSupplyInputRead).fold(
      error => {
        logUtil.error(s"Error validate entry for update powersupply : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      read => {
        val (idP, login, powerSupplyP) = read
        powerSupplyDao.getPowerSupply(idP) match {
          // This guarded case must stay above the plain Some(_) case. If the order were swapped,
          // every existing power supply would match Some(_) first and skip the authorization
          // check.
          case Some(old) if !authorizationMaterielDao.checkMateriel(idP, old.administrator, login,
            "mat_batteries_situations", "idbatterie", "idalimentation") =>
            getJsonError(logUtil, s"User $login not authorize to update power supply with id : $idP", 404)
          case Some(_) =>
            // Reference conflicts are only checked when the power supply is not an equipment
            val conflict = if (!authorizationMaterielDao.isEquipment(powerSupplyTypeLabel, idP))
              powerSupplyP.reference match {
                case Some(ref) if !ref.equals("") && authorizationMaterielDao.checkReference(ref, 2, Some(idP)) => true
                case _ => false
              }
            else false

            if (conflict) {
              Json.obj("error" -> 409).toString()
            } else {
              // Si la mise à jour est possible
              val powerSupply = PowerSupply.toPowerSupply(idP,
                powerSupplyP.copy(creationDate = Some(DateTime.now()), creator = Some(login)))
              // The DAO's result is logged as JSON and then returned under the update key, with
              // insert and delete set to 0.
              val result = powerSupplyDao.updatePowerSupply(powerSupply)
              logUtil.info("Update power supply : " + Json.toJson(result).toString())
              Json.obj("update" -> result, "insert" -> 0, "delete" -> 0).toString()
            }
          // A power supply that is not found answers 404, the same code used above for a refused
          // access.
          case None => getJsonError(logUtil, "Power Supply not found", 404)
        }
      })
  }

  def deletePowerSupply(message: JsValue): String = {
    message.validate[Int](powerSupplyRead).fold(
      error => {
        logUtil.error(s"Error validate entry for delete powersupply : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      id => {
        // The DAO's result is returned under the delete key, with update and insert fixed at 0.
        val result = powerSupplyDao.deletePowerSupply(id)
        Json.obj("update" -> 0, "insert" -> 0, "delete" -> result).toString()
      })
  }

}
