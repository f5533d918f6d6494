/*
 * Row parser for sensor situations, with the materiel id read from column idcapteur into idSensor.
 */
package fr.aquasys.daeau.materiel.domain.model.sensor

import anorm.RowParser
import fr.aquasys.daeau.materiel.domain.model.Materiel
import org.joda.time.DateTime

/**
 * Where a sensor stands: a row of mat_capteurs_situations.
 */
case class SensorSituation(id: Int, idSensor: Int, siteCode: Int, siteType: Int, startDate: Option[DateTime],
                           endDate: Option[DateTime], comment: Option[String])

object SensorSituation {
  /**
   * A null in any Int column fails the row; nullable dates and comment give None.
   */
  val parser: RowParser[SensorSituation] = Materiel.situationRow("idcapteur") map (SensorSituation.apply _).tupled
}
