/*
 * Subscription model: an id and an optional SIM id, with a JSON format, an id reader and a row
 * parser.
 */
package fr.aquasys.daeau.materiel.domain.model.subscription

import ai.x.play.json.Jsonx
import anorm.SqlParser.get
import anorm.{RowParser, ~}
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import play.api.libs.json.{Format, Reads}

/**
 * A subscription, on the SIM idSim.
 */
case class Subscription(id: Int, idSim: Option[Int])

object Subscription {
  implicit val subscriptionFormat: Format[Subscription] = Jsonx.formatCaseClass[Subscription]

  val subscriptionRead: Reads[Int] = MaterielType.materielTypeRead

  /**
   * idsim is nullable, so a subscription with no SIM reads as None.
   */
  val parser: RowParser[Subscription] = get[Int]("id") ~ get[Option[Int]]("idsim") map {
    case id ~ idSim => Subscription(id, idSim)
  }
}
