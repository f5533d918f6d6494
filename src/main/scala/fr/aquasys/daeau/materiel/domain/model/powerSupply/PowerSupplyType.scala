/*
 * Power supply type model, built from a type table row by MaterielType.parser or from the data of
 * a {user, data} message.
 */
package fr.aquasys.daeau.materiel.domain.model.powerSupply

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class PowerSupplyType(materielType: Option[Int], label: String, isEquipmentType: Option[Boolean],
                           endDate: Option[DateTime], endLogin: Option[String]) extends MaterielType

object PowerSupplyType {
  implicit val powerSupplyTypeFormat: Format[PowerSupplyType] = Jsonx.formatCaseClass[PowerSupplyType]

  val inputRead: Reads[(String, PowerSupplyType)] = MaterielType.userDataRead[PowerSupplyType]

  /**
   * Rows always give Some for materielType and isEquipmentType, since the parser reads both as
   * non-null.
   */
  val parser: RowParser[PowerSupplyType] = MaterielType.parser(PowerSupplyType.apply)
}
