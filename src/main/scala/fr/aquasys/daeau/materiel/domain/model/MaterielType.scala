package fr.aquasys.daeau.materiel.domain.model

import anorm.SqlParser.get
import anorm.{RowParser, ~}
import org.joda.time.DateTime
import play.api.libs.functional.syntax._
import play.api.libs.json.{JsPath, Reads}
import utils.CommonReadUtil

/**
 * A row of a materiel type table: the central, power supply, sensor, SIM and telecom types all
 * have these fields.
 */
trait MaterielType {
  def materielType: Option[Int]
  def label: String
  def isEquipmentType: Option[Boolean]
  def endDate: Option[DateTime]
  def endLogin: Option[String]
}

object MaterielType {
  val withEquipmentTypeRead: Reads[Option[Boolean]] = (JsPath \ "withEquipmentType").readNullable[Boolean]

  val materielTypeRead: Reads[Int] = CommonReadUtil.idReads

  val materielidUserRead: Reads[(Int, String)] = (
    (JsPath \ "id").read[Int] and
      (JsPath \ "user").read[String]
    ).tupled

  /**
   * {user, data}: the create messages of every kind, and the type messages.
   */
  def userDataRead[T: Reads]: Reads[(String, T)] = (
    (JsPath \ "user").read[String] and
      (JsPath \ "data").read[T]
    ).tupled

  /**
   * {id, user, data}: the update messages of every kind.
   */
  def idUserDataRead[T: Reads]: Reads[(Int, String, T)] = (
    (JsPath \ "id").read[Int] and
      (JsPath \ "user").read[String] and
      (JsPath \ "data").read[T]
    ).tupled

  /**
   * Reads a row of a type table into the type built by build.
   */
  def parser[T](build: (Option[Int], String, Option[Boolean], Option[DateTime], Option[String]) => T): RowParser[T] = {
    get[Int]("id") ~
      get[String]("nom") ~
      get[Boolean]("typeequipement") ~
      get[Option[DateTime]]("datefin") ~
      get[Option[String]]("loginfin") map {
      case id ~ label ~ isEquipmentType ~ endDate ~ endLogin => build(Some(id), label, Some(isEquipmentType), endDate, endLogin)
    }
  }
}
