package fr.aquasys.daeau.materiel.anorms.subscription

import javax.inject.Inject

import fr.aquasys.daeau.materiel.itf.subscription.SubscriptionDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSubscriptionDao @Inject()(implicit logUtil: LogUtil, database: Database) extends SubscriptionDao
