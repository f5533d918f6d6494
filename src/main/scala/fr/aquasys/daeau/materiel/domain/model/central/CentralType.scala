/*
 * Central type model, readable from a {user, data} message or from a type table row.
 */
package fr.aquasys.daeau.materiel.domain.model.central

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class CentralType(materielType: Option[Int], label: String, isEquipmentType: Option[Boolean],
                       endDate: Option[DateTime], endLogin: Option[String]) extends MaterielType

object CentralType {
  implicit val centralTypeFormat: Format[CentralType] = Jsonx.formatCaseClass[CentralType]

  val inputRead: Reads[(String, CentralType)] = MaterielType.userDataRead[CentralType]

  /**
   * MaterielType.parser wraps the non-null id and typeequipement in Some, so rows from the
   * database always give materielType and isEquipmentType as defined.
   */
  val parser: RowParser[CentralType] = MaterielType.parser(CentralType.apply)
}
