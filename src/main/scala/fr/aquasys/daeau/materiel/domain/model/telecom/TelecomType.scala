/*
 * Telecom type record, shaped like the other materiel types: Jsonx derives its JSON format, and
 * MaterielType helpers supply its wrapped-input reader and its row parser.
 */
package fr.aquasys.daeau.materiel.domain.model.telecom

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class TelecomType(materielType: Option[Int], label: String, isEquipmentType: Option[Boolean],
                       endDate: Option[DateTime], endLogin: Option[String]) extends MaterielType

object TelecomType {
  implicit val telecomTypeFormat: Format[TelecomType] = Jsonx.formatCaseClass[TelecomType]

  /**
   * Yields a String paired with the parsed type; the layout of that pair is set by
   * MaterielType.userDataRead.
   */
  val inputRead: Reads[(String, TelecomType)] = MaterielType.userDataRead[TelecomType]

  val parser: RowParser[TelecomType] = MaterielType.parser(TelecomType.apply)
}
