/*
 * Answers JSON request messages about centrals and central types with JSON reply strings. Each
 * method first validates the incoming JsValue with its own Reads; on failure it returns an error
 * object, either {"error":400} or one built by MaterielUtils.getJsonError. On success it calls the
 * injected DAOs and serialises what they return. Reads and updates of a single central are gated
 * by AuthorizationMaterielDao, and central listings are narrowed by the user's admin flag and
 * contributor code. Write operations reply with the shared {"update","insert","delete"} count
 * shape.
 */
package controllers.central

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.Input.CentralInput
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import fr.aquasys.daeau.materiel.domain.model.central.{Central, CentralType}
import fr.aquasys.daeau.materiel.domain.output.CentralOutput
import fr.aquasys.daeau.materiel.itf.central.{CentralTypeDao, MaterielCentralDao}
import fr.aquasys.daeau.materiel.itf.AuthorizationMaterielDao
import fr.aquasys.daeau.user.itf.UserDao
import fr.aquasys.rabbitmq.util.LogUtil
import utils.MaterielUtils.centralTypeLabel
import org.joda.time.DateTime
import play.api.libs.json.{JsValue, Json}
import utils.{CommonReadUtil, MaterielUtils}

/**
 * All collaborators arrive through constructor injection, and the controller keeps no state of its
 * own between calls.
 */
class CentralController @Inject()(logUtil: LogUtil, materielCentralDao : MaterielCentralDao, centralTypeDao: CentralTypeDao,
                                  userDao: UserDao, authorizationMaterielDao: AuthorizationMaterielDao) {

  def getCentrals(message: JsValue) : String = {
    // CommonReadUtil.getMateriel yields the caller's login and an optional flag asking for
    // equipment to be included.
    message.validate[(String,Option[Boolean])](CommonReadUtil.getMateriel).fold(
      invalid = error => {
        logUtil.error(s"Error validate entry for get all centrals : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      valid = {
          case (login, withEquipment) =>
            val user = userDao.get(login)
            user match {
              case Some(user) =>
                // Only an isAdmin of exactly Some("1") sees every central; any other value, None
                // included, takes the restricted branch.
                if (user.isAdmin == Some("1")) {
                  logUtil.info(s"Get all centrals for admin user with login: $login")
                  Json.toJson(materielCentralDao.getAllCentrals(withEquipment.getOrElse(false))).toString()
                }
                else {
                  logUtil.info(s"Get all centrals for user with login: $login " +
                    s"with contributor code: ${user.contributorCode}")
                  // A user without a contributor code is queried with -1, and the login is passed
                  // as well, so the DAO can filter by both.
                  Json.toJson(materielCentralDao.getAllCentrals(
                    user.contributorCode.getOrElse(-1), login,
                    withEquipment.getOrElse(false))).toString()
                }
              // An unknown login is not an error here: the reply is an empty JSON array, the same
              // as a user with no centrals.
              case None =>
                logUtil.info(s"Error on get all centrals, cant find user: $login")
                Json.toJson(Seq[CentralOutput]()).toString()
            }
      }
    )
  }

  def getCentral(message: JsValue) : String = {
    message.validate[(Int, String)](Central.centralUserRead).fold(
      invalid = error => {
        logUtil.error(s"Error validate entry for get single central : $error")
        Json.obj("error" -> 400).toString()
      },
      valid = {
        case (id, userLogin) =>
          materielCentralDao.getCentral(id) match {
            case Some(central) =>
              // The check gets the central's administrator plus the table and column names for
              // central situations. A refusal answers 404, the same code as a missing central, so
              // callers cannot tell the two cases apart.
              if (authorizationMaterielDao.checkMateriel(
                id, central.administrator, userLogin, "mat_centrales_situations", "idcentrale", "idcentrale"))
                Json.toJson(central).toString()
              else {
                logUtil.error(s"User $userLogin not authorize to access central with id : $id")
                Json.obj("error" -> 404).toString()
              }
            case None =>
              logUtil.error(s"Can't find central with id : $id")
              Json.obj("error" -> 404).toString()
          }
      }
    )
  }

  def getTypes(message: JsValue) : String = {
    message.validate[Option[Boolean]](MaterielType.withEquipmentTypeRead).fold(
      valid = { withEquipmentType =>
        // An absent flag counts as false and selects getCentralTypes; only an explicit true
        // selects getAllCentralTypes.
        if(withEquipmentType.getOrElse(false))
          Json.toJson(centralTypeDao.getAllCentralTypes).toString()
        else
          Json.toJson(centralTypeDao.getCentralTypes).toString()
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString())
      }
    )
  }

  def getType(message: JsValue) : String = {
    message.validate[Int](MaterielType.materielTypeRead).fold(
      valid = { id =>
        centralTypeDao.getCentralType(id) match {
          case Some(result) => Json.toJson(result).toString()
          case None => MaterielUtils.getJsonError(logUtil, "Can't find central type with id " + id, 404)
        }
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString())
      })
  }

  def deleteType(message: JsValue) : String = {
    message.validate[(Int,String)](MaterielType.materielidUserRead).fold(
      valid = { case(id,user) =>
        val centralsWithType = materielCentralDao.getCentralsWithType(id)
        // A type is deleted only when no central uses it. Otherwise it is closed under the
        // requesting user, and a successful close (closeType returning more than 0) is reported as
        // {"error":206}, not as a delete count.
        if (centralsWithType isEmpty) Json.obj("delete" -> centralTypeDao.deleteCentralType(id)).toString()
          else {
            logUtil.info("Wanted to delete a used central type. Closing type.")
            if(centralTypeDao.closeType(id,user) > 0)
              Json.obj("error" -> 206).toString()
            else
              MaterielUtils.getJsonError(logUtil, "Unable to close type")
          }
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString())
      }
    )
  }

  def updateType(message: JsValue) : String = {
    message.validate[(String,CentralType)](CentralType.inputRead).fold(
      valid = { case(user,materielType) =>
        // The type id travels inside the CentralType itself: a missing id answers 500, and an id
        // with no stored type answers 404. The existence lookup runs before the update.
        materielType.materielType match {
          case Some(id) =>
            centralTypeDao.getCentralType(id) match {
              case Some(_) => Json.obj(
                "update" -> centralTypeDao.updateCentralType(materielType, user),
                "insert" -> 0,
                "delete" -> 0).toString()
              case None => MaterielUtils.getJsonError(logUtil, "Can't find central type with id " + id, 404)
            }
          case None => MaterielUtils.getJsonError(logUtil, "Can't read type id",500)
        }
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString())
      })
  }

  def createType(message: JsValue) : String = {
    message.validate[(String,CentralType)](CentralType.inputRead).fold(
      valid = { case(user,materielType) =>
        // createCentralType returns a pair of the new id and the insert result, and both go into
        // the reply.
        val (id, result) = centralTypeDao.createCentralType(materielType, user)
        Json.obj(
          "update" -> 0,
          "insert" -> result,
          "delete" -> 0,
          "id" -> id).toString()
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString())
      })
  }

  def createCentral(message: JsValue) : String = {
    message.validate[(String, CentralInput)](CentralInput.centralInputRead).fold(
      invalid = error => {
        logUtil.error(s"Error validate entry for create central : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      valid = {
        case(login, central) =>
          // A reference is checked for conflicts only when present and not the empty string; a
          // conflict answers 409 and nothing is inserted. For example, a reference of Some("")
          // skips the check.
          if (central.reference.nonEmpty && central.reference.get != "" && authorizationMaterielDao.checkReference(central.reference.get, 1))
            Json.obj("error" -> 409).toString()
          else {
            // Before insertion the input is stamped with the current time as creationDate and with
            // the caller's login as updateLogin. The DAO returns (id, insert count).
            val inputToInsert = central.copy(creationDate = Some(DateTime.now), updateLogin = Some(login))
            val result = materielCentralDao.createCentral(inputToInsert)
            Json.obj(
              "update" -> 0,
              "insert" -> result._2,
              "delete" -> 0,
              "id" -> result._1).toString()
          }
      })
  }

  def updateCentral(message: JsValue) : String = {
    message.validate[(Int,String,CentralInput)](Central.centralInputRead).fold(
      invalid = error => {
        logUtil.error(s"Error validate entry for update central: ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      valid = {
        case(idP, login, c) =>
          materielCentralDao.getCentral(idP) match {
            // The guard runs before the plain Some case, so an unauthorised caller gets 404 before
            // any reference check or write happens.
            case Some(old) if !authorizationMaterielDao.checkMateriel(
              idP, old.administrator, login, "mat_centrales_situations", "idcentrale", "idcentrale") =>
              MaterielUtils.getJsonError(logUtil, s"User $login not authorize to update central with id : $idP", 404)
            case Some(_) =>
              // The reference conflict check is skipped when isEquipment holds for this central.
              // Otherwise it also receives the central's own id, and a conflict answers 409.
              if (!authorizationMaterielDao.isEquipment(centralTypeLabel, idP) && c.reference.nonEmpty && c.reference.get != "" && authorizationMaterielDao.checkReference(c.reference.get, 1, Some(idP)))
                Json.obj("error" -> 409).toString()
              else {
                // On update creationDate is also set to now, together with updateLogin, before the
                // input is converted.
                val centralP = c.copy(creationDate = Some(DateTime.now), updateLogin = Some(login))
                // Central.toCentral joins the path id with the validated input to form the entity
                // passed to updateCentral.
                val central = Central.toCentral(idP, centralP)
                val result = materielCentralDao.updateCentral(central)
                logUtil.info(s"Update central : ${Json.toJson(result).toString()}")
                Json.obj(
                  "update" -> result,
                  "insert" -> 0,
                  "delete" -> 0).toString()
              }
            // A missing central answers 404 through getJsonError, which here runs after validation
            // and before any authorization check.
            case None => MaterielUtils.getJsonError(logUtil, "Central not found", 404)
          }
      })
  }

  def deleteCentral(message: JsValue) : String = {
    message.validate[Int](Central.centralRead).fold(
      invalid = error => {
        logUtil.error(s"Error validate entry for delete central : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      valid = { id =>
        // The DAO result is returned as the delete count. The log line is written after the call
        // whatever that result is.
        val result = materielCentralDao.deleteCentral(id)
        logUtil.info(s"Delete central : $id")
        Json.obj(
          "update" -> 0,
          "insert" -> 0,
          "delete" -> result).toString()
      })
  }



}
