/*
 * Materiel.outputRow feeds this class directly, and Jsonx builds its JSON format from the
 * package's shared name encoder and date implicits.
 */
package fr.aquasys.daeau.materiel.domain.output

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.Materiel
import play.api.libs.json.Format

/**
 * A row of the sensor list, with its type's label.
 */
case class SensorOutput(id: Int, reference: Option[String], administrator: Option[Int], sensorType: Option[Int],
                        typeLabel: Option[String])

object SensorOutput {
  implicit val sensorOutputFormat: Format[SensorOutput] = Jsonx.formatCaseClass[SensorOutput]

  /**
   * tupled needs outputRow's five types in this exact field order.
   */
  val parser: RowParser[SensorOutput] = Materiel.outputRow map (SensorOutput.apply _).tupled
}
