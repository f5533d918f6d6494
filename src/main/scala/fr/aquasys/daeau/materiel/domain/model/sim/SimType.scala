/*
 * SIM type model, decoded from data in a {user, data} message or read from a type table row.
 */
package fr.aquasys.daeau.materiel.domain.model.sim

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class SimType(materielType: Option[Int], label: String, isEquipmentType: Option[Boolean],
                   endDate: Option[DateTime], endLogin: Option[String]) extends MaterielType

object SimType {
  implicit val simTypeFormat: Format[SimType] = Jsonx.formatCaseClass[SimType]

  val inputRead: Reads[(String, SimType)] = MaterielType.userDataRead[SimType]

  /**
   * MaterielType.parser wraps the non-null id and typeequipement in Some, so rows always yield
   * both.
   */
  val parser: RowParser[SimType] = MaterielType.parser(SimType.apply)
}
