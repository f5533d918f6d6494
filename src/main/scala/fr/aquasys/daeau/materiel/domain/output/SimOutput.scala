/*
 * Builds the SIM list row from the shared Materiel.outputRow tuple; Jsonx makes the JSON format
 * with the package implicits.
 */
package fr.aquasys.daeau.materiel.domain.output

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.Materiel
import play.api.libs.json.Format

/**
 * A row of the SIM list, with its type's label.
 */
case class SimOutput(id: Int, administrator: Option[Int], simType: Option[Int], typeLabel: Option[String])

object SimOutput {
  implicit val simOutputFormat: Format[SimOutput] = Jsonx.formatCaseClass[SimOutput]

  val parser: RowParser[SimOutput] = Materiel.outputRow map {
    // Drops outputRow's second field, which the other output classes keep as reference; a SIM row
    // has no reference.
    case (id, _, administrator, simType, typeLabel) => SimOutput(id, administrator, simType, typeLabel)
  }
}
