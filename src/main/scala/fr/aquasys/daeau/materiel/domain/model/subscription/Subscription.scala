package fr.aquasys.daeau.materiel.domain.model.subscription

import fr.aquasys.daeau.materiel.domain.model.MaterielType
import play.api.libs.json.Reads

object Subscription {
  val subscriptionRead: Reads[Int] = MaterielType.materielTypeRead
}
